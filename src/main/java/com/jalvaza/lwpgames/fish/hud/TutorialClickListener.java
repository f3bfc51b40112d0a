package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A tap on the tutorial's backdrop or text moves on to the next step.
 */
class TutorialClickListener extends ClickListener {
	final TutorialDialog dialog;

	TutorialClickListener(TutorialDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		dialog.showNextStep();
	}
}
