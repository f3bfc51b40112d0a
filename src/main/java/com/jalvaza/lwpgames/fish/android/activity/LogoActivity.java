/*
 * Splash activity that shows the logo layout and, two seconds later, runs a DelayedLaunchTask to
 * open the launcher.
 */
package com.jalvaza.lwpgames.fish.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalvaza.lwpgames.fish.android.R;

public class LogoActivity extends Activity {
  private Runnable launchTask;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.logo);
    launchTask = new DelayedLaunchTask(this);
    getWindow().getDecorView().postDelayed(launchTask, 2000);
  }

  @Override protected void onDestroy() {
    // Removing the pending task before super keeps the launcher from starting after this activity
    // is destroyed early.
    getWindow().getDecorView().removeCallbacks(launchTask);
    super.onDestroy();
  }
}
