/*
 * Click handler for the HUD's stop button: every click asks the game stage to show its overlay,
 * the same as the back key.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseButtonListener extends ClickListener {
	final GameHud2 hud;

	CloseButtonListener(GameHud2 hud) {
		this.hud = hud;
	}

	public void clicked(InputEvent event, float x, float y) {
		hud.game.showOverlay();
	}
}
