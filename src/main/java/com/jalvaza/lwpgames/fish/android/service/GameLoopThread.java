/*
 * Background thread that drives the game by calling update(5) on the service's game about once a
 * second, until its stopped flag is set. GameAndroidService creates a fresh thread in each
 * startGameLoop call and flags the old one to stop.
 */
package com.jalvaza.lwpgames.fish.android.service;

import android.os.Process;

import com.jalvaza.lwpgames.fish.android.MyApplication;

class GameLoopThread extends Thread {
    final GameAndroidService service;
	/**
	 * Volatile, so a write made on the main thread is seen by this loop at its next check.
	 */
	volatile boolean stopped;
    private long lastTick;

	public GameLoopThread(GameAndroidService service) {
		super("GameLoopThread");
	    this.service = service;
	    
	  	Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
	  	Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
	  	setDefaultUncaughtExceptionHandler(MyApplication.getInstance().getCrashHandler());
    }

	@Override
	public void run() {
		lastTick = System.currentTimeMillis();
		Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
		while (!stopped) {
			long now = System.currentTimeMillis();
			service.game.update(5);

			lastTick = System.currentTimeMillis();
			long compute = lastTick - now;
			// one tick per second at most
			if (compute < 1000L)
				try {
					// Sleeps for the rest of the second: an update taking 200 ms leads to an 800
					// ms sleep. If the clock moves backwards and compute goes negative, min caps
					// the wait at 1000 ms.
					Thread.sleep(Math.min(1000L, 1000L - compute));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		}
	}

}
