/*
 * Handles messages on the looper of the thread that created it, which for LiveWallpaperAndroid's
 * field is the main thread. Message 100 shows its object's text as a long Toast; other codes and a
 * null object do nothing.
 */
package com.jalvaza.lwpgames.fish.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WallpaperHandler extends Handler {
     final LiveWallpaperAndroid wallpaper;

     WallpaperHandler(LiveWallpaperAndroid wallpaper) {
        super();
        this.wallpaper = wallpaper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                if (msg.obj != null) {
                    Toast.makeText(wallpaper.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
