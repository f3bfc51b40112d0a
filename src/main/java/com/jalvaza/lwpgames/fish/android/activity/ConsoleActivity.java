/*
 * Activity that reports its lifecycle by sending a broadcast with a fixed action string from
 * onCreate, onPause, onResume and onDestroy. It keeps a static flag so other code can check
 * whether it is in the foreground. It hides the status and navigation bars when created and again
 * each time the window regains focus.
 */
package com.jalvaza.lwpgames.fish.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

public class ConsoleActivity extends Activity {
  /**
   * Static, so it is shared by every instance; it is set true in onResume and false in onPause,
   * each after that event's broadcast is sent.
   */
  public static boolean isResumed;

  @Override protected void onCreate(Bundle instance) {
    super.onCreate(instance);
    applyImmersiveMode();
    sendBroadcast(new Intent("com.jalvaza.lwpgames.fish.ACTION_CONSOLE_ON_CREATE"));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    sendBroadcast(new Intent("com.jalvaza.lwpgames.fish.ACTION_FINISH_CONSOLE_ACTIVITY"));
  }

  @Override protected void onPause() {
    super.onPause();
    sendBroadcast(new Intent("com.jalvaza.lwpgames.fish.ACTION_CONSOLE_ON_PAUSE"));
    isResumed = false;
  }

  @Override protected void onResume() {
    super.onResume();
    sendBroadcast(new Intent("com.jalvaza.lwpgames.fish.ACTION_CONSOLE_ON_RESUME"));
    isResumed = true;
  }

  private void applyImmersiveMode() {
    View decor = getWindow().getDecorView();
    // The flags are applied only from API 16; on older versions the window keeps its system bars.
    if (Build.VERSION.SDK_INT >= 16) {
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // The flags are applied again only when focus is gained, so the bars are hidden again after
    // another window has held focus.
    if (hasFocus) {
      applyImmersiveMode();
    }
  }
}
