/*
 * Writes uncaught exceptions to the log file through FileLogger, then passes them to the handler
 * that was the default before install, so that earlier handling still runs.
 */
package com.jalvaza.lwpgames.fish.android;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;

    public void install(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        FileLogger.write("occur a uncaughException:");
        FileLogger.writeException(ex);
        defaultHandler.uncaughtException(thread, ex);
    }
}
