/*
 * Shows the given text as a long toast using the service's application context;
 * GameAndroidService.showToast posts it to the main-thread handler.
 */
package com.jalvaza.lwpgames.fish.android.service;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final GameAndroidService service;
	private final String buyInfo;

	ToastRunnable(GameAndroidService service, String text) {
	    this.service = service;
		this.buyInfo = text;
    }

	@Override
	public void run() {
		Toast.makeText(service.getApplicationContext(), buyInfo,
				Toast.LENGTH_LONG).show();
	}
}
