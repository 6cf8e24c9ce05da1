package com.solnonia.lib.util.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ui.inventory.R;

/**
 * Registered for connectivity changes; passes the network state on as the app's
 * "GET_SIGNAL_STRENGTH" broadcast with the extras "status" (connected or not) and "message".
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// getActiveNetworkInfo is null when no network is active; that counts as not connected.
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		boolean connected = networkInfo != null && networkInfo.isConnected();
		// Receivers must register for exactly this action string to get the state.
		Intent signal = new Intent("GET_SIGNAL_STRENGTH");
		signal.putExtra("status", connected);
		// The message comes from string resources, so it follows the device language.
		signal.putExtra("message", context.getString(connected ? R.string.network_connected : R.string.network_not_connected));
		context.sendBroadcast(signal);
	}
}
