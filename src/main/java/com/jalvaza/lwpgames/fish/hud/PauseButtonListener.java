/*
 * One listener is shared by both pause buttons and tells them apart by identity. Continue resumes
 * the game world and hides the overlay. Exit opens the confirmation prompt. Any other actor is
 * ignored.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PauseButtonListener extends ClickListener {
	final PauseDialog pauseDialog;

	PauseButtonListener(PauseDialog pauseDialog) {
		this.pauseDialog = pauseDialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Actor targetActor = event.getListenerActor();
		if (targetActor == pauseDialog.continueButton) {
			// 返回游戏
			pauseDialog.gameScene.getGame().getGameWorld().resume();
			pauseDialog.gameScene.hideOverlay();
		} else if (targetActor == pauseDialog.exitButton) {
			// 退出游戏
			pauseDialog.confirmExit();
		}
	}
}
