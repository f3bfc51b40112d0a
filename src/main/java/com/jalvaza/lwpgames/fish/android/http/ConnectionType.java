/*
 * Kinds of network connection, each pairing a connected flag, read through isConnected, with a
 * proxy flag; only CONNECTION_UNAVAILABLE reports not connected.
 */
package com.jalvaza.lwpgames.fish.android.http;

public enum ConnectionType {

	CONNECTION_UNAVAILABLE(false, false),

	CONNECTION_WIFI(true, false),

	CONNECTION_CMWAP(true, true),

	CONNECTION_CMNET(true, true),

	CONNECTION_CTWAP(true, true);

	private boolean connected;
	private boolean proxy;

	ConnectionType(boolean connected, boolean proxy) {
		this.connected = connected;
		this.proxy = proxy;
	}

	public boolean isConnected() {
		return this.connected;
	}

}
