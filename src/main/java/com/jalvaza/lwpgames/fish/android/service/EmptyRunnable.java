/*
 * Runnable that keeps a reference to the service and does nothing when run.
 */
package com.jalvaza.lwpgames.fish.android.service;

class EmptyRunnable implements Runnable {
    final GameAndroidService service;
	EmptyRunnable(GameAndroidService service) {
	    this.service = service;
    }
	@Override
	public void run() {
	}
}
