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

    String getUuid();

    void stopSeaspriteInteraction();

    void startSeaspriteInteraction();

    void setWallpaper();

    void onPause();

    boolean isOnline();

    /**
     * The interface fixes no thread or timing for r; each implementation decides that.
     */
    void post(Runnable r);

    void share(String category, String event);

    void openUrl(String url, String sdID);

    void onDoubleClick();

    void enterGame();

    void setPlatform(StoreItemInfo itemInfo, FloatingTextListener listener);

    void showNotification(String title, String text);

    /**
     * Offers to set the game as the live wallpaper, as setWallpaper does.
     */
    void restart();

    /**
     * The distribution channel, as getLocale returns it.
     */
    String getChannelId();

    String getDeviceInfo();
}
