/*
 * Drives a FishGameLoop from a dedicated thread. startGame calls onFrame(1) and starts the thread
 * if it is not already running, run calls update(1) repeatedly, and stopGame calls onFrame(5) and
 * sets the flag that ends the loop.
 */
package com.jalvaza.lwpgames.fish.android;

import android.content.Context;

import com.jalvaza.lwpgames.fish.FishGameLoop;

public class ActivityGameThread extends Thread {

    private Context context;
    private FishGameLoop gameCore;
    private volatile boolean stopped;
    private long lastFrameTime;

    public ActivityGameThread(Context context, FishGameLoop gameCore) {
        super("ActivityGameThread");
        this.context = context;
        this.gameCore = gameCore;

        // The setter is static, so this replaces the default handler for every thread in the
        // process, not only this one.
        setDefaultUncaughtExceptionHandler(MyApplication.getInstance().getCrashHandler());
    }

    public void startGame() {
        gameCore.onFrame(1);
        if (!isAlive()) {
            start();
        }
    }

    public void stopGame() {
        gameCore.onFrame(5);
        stopped = true;
    }

    @Override
    public void run() {
        lastFrameTime = System.currentTimeMillis();
        android.os.Process.setThreadPriority(
                android.os.Process.THREAD_PRIORITY_FOREGROUND);
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        while (!stopped) {
            long frameStart = System.currentTimeMillis();
            gameCore.update(1);
            lastFrameTime = System.currentTimeMillis();
            // keep each frame at least 20 ms long
            if (lastFrameTime - frameStart < 20) {
                try {
                    // Sleeps for the rest of the 20 ms. For example, an update that takes 7 ms is
                    // followed by a 13 ms sleep.
                    Thread.sleep(Math.min(1000, 20 - (lastFrameTime - frameStart)));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
