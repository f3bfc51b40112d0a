/*
 * Passes the console activity's lifecycle broadcasts to the game UI, mapping finish, pause, resume
 * and create to notifyUi codes 1006, 1007, 1008 and 1100, and prints a line for back presses.
 * MyApplication registers it for exactly these five actions. Unlike GameAndroidAdapter, it keeps
 * no visibility state.
 */
package com.jalvaza.lwpgames.fish.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GameBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.jalvaza.lwpgames.fish.ACTION_FINISH_CONSOLE_ACTIVITY".equals(action)) {
            com.jalvaza.lwpgames.fish.util.GameHelper.notifyUi(1006, null);
        } else if ("com.jalvaza.lwpgames.fish.ACTION_CONSOLE_ON_PAUSE".equals(action)) {
            com.jalvaza.lwpgames.fish.util.GameHelper.notifyUi(1007, null);
        } else if ("com.jalvaza.lwpgames.fish.ACTION_CONSOLE_ON_RESUME".equals(action)) {
            com.jalvaza.lwpgames.fish.util.GameHelper.notifyUi(1008, null);
        } else if ("com.jalvaza.lwpgames.fish.ACTION_CONSOLE_ON_CREATE".equals(action)) {
            com.jalvaza.lwpgames.fish.util.GameHelper.notifyUi(1100, null);
        } else if ("com.jalvaza.lwpgames.fish.ACTION_ON_BACKPRESS".equals(action)) {
            System.out.println("receive activity onbackpress");
        }
    }
}
