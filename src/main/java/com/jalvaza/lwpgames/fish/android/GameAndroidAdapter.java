/*
 * Connects game events to Android. handle maps event codes to actions, such as starting a
 * MemoryMonitor, opening ConsoleActivity in live wallpaper mode, or broadcasting the finish
 * action. onReceive tracks whether the console activity is shown and passes its lifecycle
 * broadcasts to the game UI as codes 1006, 1007, 1008 and 1100. The consoleVisible flag that
 * onReceive keeps stops openConsoleActivity from starting a second console. context and handler
 * are package fields that MemoryWarningListener and ToastTask read.
 */
package com.jalvaza.lwpgames.fish.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.jalvaza.lwpgames.fish.FishComponent;
import com.jalvaza.lwpgames.fish.PlatformType;
import com.jalvaza.lwpgames.fish.android.activity.ConsoleActivity;
import com.jalvaza.lwpgames.fish.android.memory.MemoryMonitor;
import com.gamekit.core.event.Event;

public class GameAndroidAdapter extends BroadcastReceiver implements FishComponent {
    Handler handler;
    Context context;
    /**
     * Created on the first start event and reused after that, so its listener is added only once.
     */
    private MemoryMonitor console;
    private MemoryWarningListener memoryListener;
    private PlatformType mode;
    private boolean consoleVisible;

    @Override
    public boolean handle(Event event) {

        // Returns true when a code is consumed. 10001 breaks to false even when it opens the
        // console, and unknown codes also return false.
        switch (event.getCode()) {
            case 10002:
                startRecognition();
                return true;
            case 10011:
                cancelRecognition();
                return true;
            case 11001:
                stopRecognition();
                return true;
            case 10004:
                startNlu();
                return true;
            case 10001:
                if (mode == PlatformType.LIVEWALLPAPER) {
                    openConsoleActivity();
                }
                break;
            case 1105:
                // Sends the same action that the receivers match, as a broadcast instead of a
                // direct call.
                context.sendBroadcast(new Intent("com.jalvaza.lwpgames.fish.ACTION_FINISH_CONSOLE_ACTIVITY"));
                return true;
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        System.out.println("ReceiveBroadcast action=" + action);
        if ("com.jalvaza.lwpgames.fish.ACTION_FINISH_CONSOLE_ACTIVITY".equals(action)) {
            // Finish and pause mark the console hidden, so a later 10001 event can open it again;
            // create and resume mark it shown.
            consoleVisible = false;
            com.jalvaza.lwpgames.fish.util.GameHelper.notifyUi(1006, null);
        } else if ("com.jalvaza.lwpgames.fish.ACTION_CONSOLE_ON_PAUSE".equals(action)) {
            consoleVisible = false;
            com.jalvaza.lwpgames.fish.util.GameHelper.notifyUi(1007, null);
        } else if ("com.jalvaza.lwpgames.fish.ACTION_CONSOLE_ON_RESUME".equals(action)) {
            consoleVisible = true;
            com.jalvaza.lwpgames.fish.util.GameHelper.notifyUi(1008, null);
        } else if ("com.jalvaza.lwpgames.fish.ACTION_CONSOLE_ON_CREATE".equals(action)) {
            consoleVisible = true;
            com.jalvaza.lwpgames.fish.util.GameHelper.notifyUi(1100, null);
        } else if ("com.jalvaza.lwpgames.fish.ACTION_ON_BACKPRESS".equals(action)) {
            System.out.println("receive activity onbackpress");
        }
    }

    private void cancelRecognition() {

    }

    private void startNlu() {
        System.out.println("startRecognizeNLU");
    }

    private void startRecognition() {
        // The monitor and its listener are built once with this adapter's context and handler;
        // every call, including later ones, calls start2 on that same monitor.
        if (console == null) {
            console = new MemoryMonitor(context, handler);
            memoryListener = new MemoryWarningListener(this);
            console.addListener(memoryListener);
        }
        console.start2();
    }

    private void stopRecognition() {
    }

    private void openConsoleActivity() {
        // Does nothing while the console is shown. FLAG_ACTIVITY_NEW_TASK is required when the
        // context is not an Activity, as with a wallpaper service.
        if (!consoleVisible) {
            Intent intent = new Intent();
            intent.setClass(context, ConsoleActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
