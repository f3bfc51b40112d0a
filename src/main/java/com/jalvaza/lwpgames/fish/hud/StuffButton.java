/*
 * Stuff button that draws itself through the disabled shader while the stuff feature is locked,
 * reading the flag from the GameData passed in as hud2.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.graphics.Shaders;

class StuffButton extends Button {
	final GameHud2 hud;

	private final GameData hud2;

	StuffButton(GameHud2 hud, Drawable up, Drawable down, Drawable checked,
			GameData hud2) {
		super(up, down, checked);
		this.hud = hud;
		this.hud2 = hud2;
	}

	public void draw(Batch batch, float parentAlpha) {
		if (!hud2.tankInfo.stuffUnlocked) {
			batch.setShader(Shaders.disabledShader);
		}
		super.draw(batch, parentAlpha);

		if (!hud2.tankInfo.stuffUnlocked) {
			// Restoring the default shader keeps the grey effect from leaking onto actors drawn
			// after this one.
			batch.setShader(null);
		}
	}
}
