/*
 * Runnable that asks CheckTool to run its exit flow for the service's launcher activity, with an
 * ExitListener receiving the result.
 */
package com.jalvaza.lwpgames.fish.android.service;

import cn.play.dserv.CheckTool;

class ExitRunnable implements Runnable {
    final GameAndroidService service;

	ExitRunnable(GameAndroidService service) {
	    this.service = service;
    }

	@Override
	public void run() {
		CheckTool.exit(service.launcher, new ExitListener(this));
	}
}
