/*
 * Handles messages on the looper of the thread that created it, which for AndroidLauncher's field
 * is the main thread. Message 100 shows its object's text as a long Toast; other codes and a null
 * object do nothing.
 */
package com.jalvaza.lwpgames.fish.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LauncherHandler extends Handler {
     final AndroidLauncher launcher;

     LauncherHandler(AndroidLauncher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                if (msg.obj != null) {
                    Toast.makeText(launcher.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
