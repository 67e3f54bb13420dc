/*
 * Checks connectivity for the game, and shows a short toast when the network is unavailable.
 */
package com.talvotra.iceworld.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkUtil {

	/**
	 * 1 when the active network is connected, -1 when there is none.
	 */
	public static int isNetworkConnected(Context context) {
		// Returns an int, not a boolean, so callers compare against 1; a missing network and a
		// network that is present but not connected both give -1.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return 1;
		}
		return -1;
	}

	/**
	 * Tells the player that the network is unavailable; the game reports it with state -111.
	 */
	public static void onNetworkStateChanged(Context context, int state) {
		// Toast.makeText needs a thread with a Looper, normally the main thread.
		Toast.makeText(context, "Network unavailable, please check your connection",
				Toast.LENGTH_SHORT).show();
	}
}
