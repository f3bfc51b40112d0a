package com.jalvaza.lwpgames.fish.android.http;

/**
 * Told by NetworkReceiver which kind of connection came up. It logs the change.
 */
public class ConnectionNotifier {

    static void onWifiConnected() {
        System.out.println("network: wifi connected");
    }

    static void onMobileConnected() {
        System.out.println("network: mobile connected, " + NetworkState.getState());
    }
}
