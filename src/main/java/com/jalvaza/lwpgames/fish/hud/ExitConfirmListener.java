/*
 * Handles the answer to the exit prompt. Cancel does nothing. Confirm resumes the game world,
 * hides the overlay and, half a second later, runs a message-posting action.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvaza.lwpgames.fish.ui3.YesNoCallback;

class ExitConfirmListener implements YesNoCallback {
	final PauseDialog pauseDialog;

	ExitConfirmListener(PauseDialog pauseDialog) {
		this.pauseDialog = pauseDialog;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		pauseDialog.gameScene.getGame().getGameWorld().resume();
		pauseDialog.gameScene.hideOverlay();
		pauseDialog.gameScene.addAction(Actions.delay(0.5f, Actions.run(new SendMessageRunnable(this))));
	}
}
