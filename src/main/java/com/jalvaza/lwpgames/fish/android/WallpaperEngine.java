/*
 * Moves control of the game loop between this wallpaper's own thread and GameAndroidService as the
 * wallpaper is hidden or shown. On pause it stops and drops its ActivityGameThread and has the
 * service run the loop. On resume it stops the service loop, creates a thread if none exists, and
 * starts a background stats report while lwpSetted is false.
 */
package com.jalvaza.lwpgames.fish.android;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.framework.core.service.ServiceLocator;

class WallpaperEngine extends AndroidLiveWallpaperService.AndroidWallpaperEngine {
     final LiveWallpaperAndroid wallpaper;

     WallpaperEngine(LiveWallpaperAndroid wallpaper) {
        wallpaper.super();
        this.wallpaper = wallpaper;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wallpaper.gameThread != null) {
            wallpaper.gameThread.stopGame();
            // Cleared so that onResume builds a new thread instead of keeping the stopped one.
            wallpaper.gameThread = null;
        }

        if (wallpaper.gameService != null) {
            wallpaper.gameService.startGameLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (wallpaper.gameService != null) {
            wallpaper.gameService.stopGameLoop();
        }

        if (wallpaper.gameThread == null) {
            wallpaper.gameThread = new ActivityGameThread(wallpaper.getApplicationContext(), ServiceLocator.getInstance().get(FishGameLoop.class));
            wallpaper.gameThread.startGame();
        }

        // report usage stats until the server has accepted them
        if (wallpaper.gameService != null && wallpaper.gameService.getGame().game.gameData.userInfo.lwpSetted == false) {
            Runnable runnable = new StatsReportTask(this);
            new Thread(runnable).start();
        }

    }
}
