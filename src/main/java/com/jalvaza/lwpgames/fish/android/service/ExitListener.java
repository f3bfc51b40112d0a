/*
 * Callback for CheckTool.exit: confirming the exit shuts the libGDX application down through
 * Gdx.app.exit, while cancel does nothing, so play continues.
 */
package com.jalvaza.lwpgames.fish.android.service;

import cn.play.dserv.ExitCallBack;

import com.badlogic.gdx.Gdx;

class ExitListener implements ExitCallBack {
    final ExitRunnable parent;

	ExitListener(ExitRunnable parent) {
	    this.parent = parent;
    }

	@Override
	public void cancel() {
	}

	@Override
	public void exit() {
		Gdx.app.exit();

	}
}
