/*
 * Runs the game as a libGDX live wallpaper. onCreate sets the shared asset loader if needed and
 * starts and binds GameAndroidService, whose connection fills gameService. onCreateApplication
 * builds WallpaperGame with accelerometer and touch input. Each engine is a WallpaperEngine that
 * moves the game loop between its own ActivityGameThread and the service as the wallpaper pauses
 * and resumes. The fields are package-visible because those helper classes read and write them.
 */
package com.jalvaza.lwpgames.fish.android;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.jalvaza.lwpgames.fish.WallpaperGame;
import com.jalvaza.lwpgames.fish.android.service.GameAndroidService;

public class LiveWallpaperAndroid extends AndroidLiveWallpaperService {
    WallpaperGame wallpaperGame;
    GameAndroidService gameService;
    ActivityGameThread gameThread;
    private Handler handler = new WallpaperHandler(this);
    private ServiceConnection serviceConnection = new WallpaperServiceConnection(this);

    @Override
    public void onCreate() {
        super.onCreate();

        // Same static check as in AndroidLauncher, so the first component created sets the loader
        // and the other keeps it.
        if (com.jalvaza.lwpgames.fish.util.GameHelper.resourceLoader == null) {
            com.jalvaza.lwpgames.fish.util.GameHelper.resourceLoader = new com.jalvaza.lwpgames.fish.android.asset.AssetStreamProvider(getAssets());
            com.jalvaza.lwpgames.fish.util.GameHelper.assetDir = getFilesDir();
        }

        startService(new Intent(this, GameAndroidService.class));
        bindService(new Intent(this, GameAndroidService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCreateApplication() {
        final AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useCompass = false;
        cfg.useWakelock = false;
        cfg.useAccelerometer = true;
        cfg.getTouchEventsForLiveWallpaper = true;

        wallpaperGame = new WallpaperGame();
        initialize(wallpaperGame, cfg);

        super.onCreateApplication();
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only unbinds; because the service was also started with startService, it keeps running
        // after this.
        unbindService(serviceConnection);
    }
}
