package com.jalvaza.lwpgames.fish;

import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.platform.FloatingTextListener;

/**
 * Platform specific callbacks.
 */
public interface PlatformCallbacks {
    void init();

    String getLocale();

    String getVersion();

    String getDeviceId();

    void exit();

    void rate();

    void onResume();

    void onPause();

    boolean isOnline();

    /**
     * The interface fixes no thread or timing for r; each implementation decides that.
     */
    void post(Runnable r);

    void sendEvent(String category, String event);

    void openUrl(String url, String sdID);

    void showAd();

    void hideAd();

    void setPlatform(StoreItemInfo itemInfo, FloatingTextListener listener);
}
