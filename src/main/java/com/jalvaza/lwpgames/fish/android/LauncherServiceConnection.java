/*
 * Finishes AndroidLauncher's start-up once GameAndroidService binds. It stores the service, takes
 * the game loop from it by stopping the service loop and starting a fresh ActivityGameThread, then
 * marks the launcher as bound. On disconnection it clears the service and game references and
 * lowers the process priority.
 */
package com.jalvaza.lwpgames.fish.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;

import com.jalvaza.lwpgames.fish.android.service.ServiceBinder;

class LauncherServiceConnection implements ServiceConnection {
     final AndroidLauncher launcher;

     LauncherServiceConnection(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ServiceBinder serviceBinder = (ServiceBinder) service;
        launcher.gameService = serviceBinder.getService();
        launcher.gameService.setLauncher(launcher);
        launcher.gameService.stopGameLoop();
        if (launcher.gameThread != null) {
            launcher.gameThread.stopGame();
        }
        launcher.gameThread = new ActivityGameThread(launcher, launcher.gameCore);
        launcher.gameThread.startGame();
        // Set last, so onPause and onResume begin their hand-over only after gameService and
        // gameThread are assigned.
        launcher.serviceBound = true;

        Process.setThreadPriority(Process.myPid(), Process.THREAD_PRIORITY_FOREGROUND);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (launcher.gameService != null) {
            launcher.gameService.setLauncher(null);
            launcher.gameService = null;
        }

        launcher.game = null;
        launcher.serviceBound = false;

        Process.setThreadPriority(Process.myPid(), Process.THREAD_PRIORITY_BACKGROUND);
    }
}
