/*
 * Pool for the HUD's floating score labels; Pool.obtain calls newObject when the pool is empty,
 * which creates a blank label with the HUD's shared style.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;

class LabelPool2 extends Pool<Label> {
	final GameHud2 hud;

	LabelPool2(GameHud2 hud) {
		this.hud = hud;
	}

	protected Label createLabel() {
		return new Label("", hud.labelStyle);
	}

	@Override
	protected Label newObject() {
		return createLabel();
	}
}
