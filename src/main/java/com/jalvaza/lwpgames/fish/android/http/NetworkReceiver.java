/*
 * Classifies the active network into a ConnectionType and stores it in NetworkState, both when a
 * connectivity broadcast arrives and when refreshNetwork is called. Wi-Fi and mobile connections
 * also notify ConnectionNotifier, after the new state has been stored.
 */
package com.jalvaza.lwpgames.fish.android.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;

public class NetworkReceiver extends BroadcastReceiver {

	/**
	 * Null or unavailable info gives CONNECTION_UNAVAILABLE and Wi-Fi gives CONNECTION_WIFI; every
	 * other network type is treated as mobile and split into the WAP or NET kind.
	 */
	private void updateNetworkState(Context context, NetworkInfo activeInfo) {
		if (activeInfo != null) {
			int type = activeInfo.getType();
			String ex = activeInfo.getExtraInfo();

			if (activeInfo.isAvailable()) {
				if (type == ConnectivityManager.TYPE_WIFI) {
					NetworkState
							.setState(ConnectionType.CONNECTION_WIFI);
					ConnectionNotifier.onWifiConnected();
				} else {
					if (ex != null && ex.trim().length() != 0) {
						// Case-sensitive substring test on the extra info: "cmwap" gives
						// CONNECTION_CMWAP, while "cmnet" or "CMWAP" gives CONNECTION_CMNET.
						if (ex.indexOf("wap") != -1) {
							NetworkState
									.setState(ConnectionType.CONNECTION_CMWAP);
						} else {
							NetworkState
									.setState(ConnectionType.CONNECTION_CMNET);
						}
					} else {
						// no APN extra info: a configured proxy host means a WAP connection
						String apnHost = null;
						// From API 13 the proxy host is read from the http.proxyHost system
						// property; older releases ask android.net.Proxy for it instead.
						if (Build.VERSION.SDK_INT >= 13) {
							apnHost = System.getProperties().getProperty(
									"http.proxyHost");
						} else {
							apnHost = Proxy.getHost(context);
						}
						NetworkState
								.setState(apnHost == null ? ConnectionType.CONNECTION_CMNET
										: ConnectionType.CONNECTION_CMWAP);
					}
					ConnectionNotifier.onMobileConnected();
				}
			} else {
				NetworkState
						.setState(ConnectionType.CONNECTION_UNAVAILABLE);
			}
		} else {
			NetworkState.setState(ConnectionType.CONNECTION_UNAVAILABLE);
		}
	}

	/**
	 * Does the same lookup as onReceive, for callers that need the current state without waiting
	 * for a broadcast.
	 */
	public void refreshNetwork(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();

		updateNetworkState(context, activeInfo);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();

		updateNetworkState(context, activeInfo);

		NetworkState.getState().isConnected();
	}
}
