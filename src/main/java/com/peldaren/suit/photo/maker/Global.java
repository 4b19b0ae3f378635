/*
 * Reports whether the device has an active network that is connected, asking the system
 * ConnectivityManager; no active network at all counts as not connected.
 */
package com.peldaren.suit.photo.maker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Global {

	// ** True when the active network is connected.
	public static boolean isAvalabeConnection(Context context) {
		ConnectivityManager connectivitymanager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activenetwork = connectivitymanager.getActiveNetworkInfo();
		return activenetwork != null && activenetwork.isConnected();
	}
}
