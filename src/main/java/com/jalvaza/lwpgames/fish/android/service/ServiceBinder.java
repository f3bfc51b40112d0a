/*
 * Binder that GameAndroidService returns from onBind, so bound clients can reach the service
 * through getService.
 */
package com.jalvaza.lwpgames.fish.android.service;

import android.os.Binder;

public class ServiceBinder extends Binder {
	final GameAndroidService service;

	public ServiceBinder(GameAndroidService service) {
		super();
		this.service = service;
	}

	public GameAndroidService getService() {
		return service;
	}
}
