/*
 * Handles clicks on the return control: each click, with no checks, tells the owning dialog's
 * screen to show its main panel.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Leaves the team selection for the chapter map.
 */
class ReturnButtonListener extends ClickListener {
	final FishSelectDialog owner;

	ReturnButtonListener(FishSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.screen.showMainPanel();
	}
}
