/*
 * Process-wide holder of the last ConnectionType, starting as unavailable; only classes in this
 * package can change it.
 */
package com.jalvaza.lwpgames.fish.android.http;

public class NetworkState {

	private static ConnectionType state = ConnectionType.CONNECTION_UNAVAILABLE;

	public static ConnectionType getState() {
		return state;
	}

	static void setState(ConnectionType state) {
		NetworkState.state = state;
	}

}
