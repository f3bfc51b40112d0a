/*
 * Activity that does nothing beyond the default creation and shows no layout.
 */
package com.jalvaza.lwpgames.fish.android.activity;

import android.app.Activity;
import android.os.Bundle;

public class LandscapeConsoleActivity extends Activity {

  @Override protected void onCreate(Bundle instance) {
    super.onCreate(instance);
  }

}
