/*
 * Click listener attached to the coin counter container in the top-left corner of the HUD.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CoinClickListener extends ClickListener {
	final GameHud2 hud;

	CoinClickListener(GameHud2 hud) {
		this.hud = hud;
	}

	public void clicked(InputEvent event, float x, float y) {
	}
}
