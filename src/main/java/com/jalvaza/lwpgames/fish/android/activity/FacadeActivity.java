/*
 * Activity with no UI of its own: on create it starts the launcher activity in a new task and
 * finishes itself at once.
 */
package com.jalvaza.lwpgames.fish.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvaza.lwpgames.fish.android.AndroidLauncher;

public class FacadeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, AndroidLauncher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

}
