// Stand-in for Google Mobile Ads' AdListener (the ad service is not rebuilt here):
// the callbacks the app overrides; the stand-in never loads an ad, so none is called.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
