/*
 * Handles the revive dialog's two buttons: exit posts a handler message and a bus event, stops the
 * battle music and hides the dialog, while revive opens a confirm prompt priced at 10 gems.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

class ReviveDialogClickListener extends ClickListener {

	final ReviveDialog dialog;

	ReviveDialogClickListener(ReviveDialog reviveDialog) {

		this.dialog = reviveDialog;
	}

	public void clicked(InputEvent event, float x, float y) {
		final Actor actor = event.getListenerActor();

		if (actor == dialog.exitButton) {

			GenericMessage msg = GenericMessage
					.obtain(33);
			dialog.game.getGame().getHandler().postEvent(msg);

			ServiceLocator.getInstance().get(SoundManager.class)
					.stopBattleMusic();
			ServiceLocator
					.getInstance()
					.get(EventBus.class)
					.post(1014, null);

			dialog.game.hideDialog();

		} else if (actor == dialog.reviveButton) {
			// Goes both into the prompt text and to the confirm callback, which spends it; the
			// callback gets this listener so it can reach the dialog's game.
			int reviveCost = 10;
			dialog.game
					.getGame()
					.getDialogs()
					.showConfirm(
							String.format("是否花费%d钻石继续游戏", reviveCost),
							new ReviveConfirmListener(this, reviveCost));

		}

	}
}
