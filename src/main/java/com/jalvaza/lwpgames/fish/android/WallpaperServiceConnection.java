/*
 * Gives LiveWallpaperAndroid its GameAndroidService reference when the service binds. On
 * disconnection it asks the service to run the game loop, then clears both the service and the
 * wallpaper game.
 */
package com.jalvaza.lwpgames.fish.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalvaza.lwpgames.fish.android.service.ServiceBinder;

class WallpaperServiceConnection implements ServiceConnection {
     final LiveWallpaperAndroid wallpaper;

     WallpaperServiceConnection(LiveWallpaperAndroid wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ServiceBinder serviceBinder = (ServiceBinder) service;
        // No thread is started here; WallpaperEngine.onResume does that, and it skips the service
        // calls while this field is null.
        wallpaper.gameService = serviceBinder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (wallpaper.gameService != null) {
            wallpaper.gameService.startGameLoop();
        }
        wallpaper.wallpaperGame = null;
        wallpaper.gameService = null;
    }
}
