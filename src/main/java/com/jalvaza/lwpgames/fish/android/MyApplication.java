/*
 * Sets up the process once when the application starts. It records device, version and channel
 * strings in static fields, installs the crash handler, and registers a connectivity receiver and
 * a receiver for the console's five broadcast actions. Other classes reach it through getInstance;
 * ActivityGameThread uses it to fetch the crash handler.
 */
package com.jalvaza.lwpgames.fish.android;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.jalvaza.lwpgames.fish.android.http.NetworkReceiver;

import java.lang.ref.SoftReference;

public class MyApplication extends Application {
    /**
     * Held through a SoftReference, so getInstance returns null before onCreate and whenever the
     * reference has been cleared.
     */
    private static SoftReference<MyApplication> instance;

    public static String deviceId;
    public static String channelId;
    public static String appVersion;

    public static MyApplication getInstance() {
        return instance != null ? instance.get() : null;
    }

    private CrashHandler crashHandler;
    private NetworkReceiver networkReceiver;
    private GameBroadcastReceiver broadcastReceiver;

    public CrashHandler getCrashHandler() {
        return crashHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = new SoftReference<MyApplication>(this);

        deviceId = AppUtils.getDeviceId(this);
        appVersion = AppUtils.getAppVersion(this);
        channelId = getString(R.string.channel_id);

        crashHandler = new CrashHandler();
        // Installed before the receivers are registered, so uncaught exceptions from this point on
        // are logged to the file.
        crashHandler.install(this);
        networkReceiver = new NetworkReceiver();
        networkReceiver.refreshNetwork(this);

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        broadcastReceiver = new GameBroadcastReceiver();
        IntentFilter consoleIntentFilter = new IntentFilter();
        consoleIntentFilter.addAction("com.jalvaza.lwpgames.fish.ACTION_FINISH_CONSOLE_ACTIVITY");
        consoleIntentFilter.addAction("com.jalvaza.lwpgames.fish.ACTION_CONSOLE_ON_PAUSE");
        consoleIntentFilter.addAction("com.jalvaza.lwpgames.fish.ACTION_CONSOLE_ON_RESUME");
        consoleIntentFilter.addAction("com.jalvaza.lwpgames.fish.ACTION_CONSOLE_ON_CREATE");
        consoleIntentFilter.addAction("com.jalvaza.lwpgames.fish.ACTION_ON_BACKPRESS");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(broadcastReceiver, consoleIntentFilter, RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        unregisterReceiver(broadcastReceiver);
    }
}
