/*
 * Runnable that the logo screen posts with a delay; when it runs, it starts the launcher activity
 * in a new task and finishes the logo activity.
 */
package com.jalvaza.lwpgames.fish.android.activity;

import android.content.Intent;

import com.jalvaza.lwpgames.fish.android.AndroidLauncher;

class DelayedLaunchTask implements Runnable {
  final LogoActivity activity;

  DelayedLaunchTask(LogoActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    Intent intent = new Intent(activity, AndroidLauncher.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
    activity.finish();
    // Passing zero for both animations after finish suppresses the transition.
    activity.overridePendingTransition(0, 0);
  }
}
