package com.jalvaza.lwpgames.fish.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalvaza.lwpgames.fish.android.R;

public class LogoActivity extends Activity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.logo);
    // Shows the logo for 2000 ms, then DelayedLaunchTask opens AndroidLauncher.
    getWindow().getDecorView().postDelayed(new DelayedLaunchTask(this), 2000);
  }
}
