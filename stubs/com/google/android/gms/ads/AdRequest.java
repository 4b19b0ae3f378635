// Stand-in for Google Mobile Ads' AdRequest (the ad service is not rebuilt here):
// a request that never reaches an ad server.
package com.google.android.gms.ads;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {

		/**
		 * The device id is dropped here, unlike the real builder, which keeps it.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
