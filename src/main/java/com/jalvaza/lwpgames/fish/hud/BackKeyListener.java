/*
 * Sends the device back key to the game stage's overlay and consumes it; every other key falls
 * through to the default adapter behaviour.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;

class BackKeyListener extends InputAdapter {
	final GameHud2 hud;

	BackKeyListener(GameHud2 hud) {
		this.hud = hud;
	}

	public boolean keyDown(int keycode) {
		boolean handled = false;
		if (keycode == Keys.BACK) {
			hud.game.showOverlay();
			handled = true;
		} else {
			handled = super.keyDown(keycode);
		}

		return handled;
	}
}
