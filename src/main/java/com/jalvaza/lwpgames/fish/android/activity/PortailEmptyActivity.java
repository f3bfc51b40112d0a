/*
 * Activity with no UI that opens the system live wallpaper picker and finishes at once. From API
 * 16 it sends the change-live-wallpaper action with this app's wallpaper service as the
 * preselected component. On older versions it opens the general chooser and shows a long toast.
 */
package com.jalvaza.lwpgames.fish.android.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvaza.lwpgames.fish.android.LiveWallpaperAndroid;

public class PortailEmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extra names LiveWallpaperAndroid so the picker opens straight on this wallpaper.
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this,
                    LiveWallpaperAndroid.class));
        } else {
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            Toast.makeText(this, "请选择口袋萌鱼动态壁纸", Toast.LENGTH_LONG).show();
        }
        startActivity(intent);
        // Finishing right after the start keeps this activity off the back stack.
        finish();
    }
}
