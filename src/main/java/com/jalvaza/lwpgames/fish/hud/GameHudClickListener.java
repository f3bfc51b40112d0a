/*
 * Turns taps on the HUD's three tool slots and stuff button into event-bus posts, choosing by
 * identity which HUD actor owns the listener.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

class GameHudClickListener extends ClickListener {
	final GameHud2 hud;

	GameHudClickListener(GameHud2 hud) {
		this.hud = hud;
	}

	public void clicked(InputEvent event, float x, float y) {

		// The listener actor is the button this listener was added to, not the child that was hit,
		// so taps on a slot's icon or count still match.
		Actor actor = event.getListenerActor();

		if (actor == hud.toolSlot1) {
			ServiceLocator.getInstance().get(EventBus.class)
					.post(1017, null);

		} else if (actor == hud.toolSlot2) {
			ServiceLocator.getInstance().get(EventBus.class)
					.post(1016, null);

		} else if (actor == hud.toolSlot3) {

			ServiceLocator.getInstance().get(EventBus.class)
					.post(1018, null);

		} else if (actor == hud.stuffButton) {

			if (GameData.getInstance().tankInfo.stuffUnlocked) {
				int luckyCount = 1;

				// A speed multiplier of exactly 1 shows x2; any other value keeps x1, so 2 gives
				// x1.
				int difficulty = hud.game.getGame().getGameFlow().getSpeedMultiplier();

				if (difficulty == 1) {
					luckyCount = 2;
				}
				hud.multiplierLabel.setText(String.format("x%d", luckyCount));

				ServiceLocator
						.getInstance()
						.get(EventBus.class)
						.post(999, null);

			} else {
				// A locked stuff button opens the help dialog and posts nothing.
				hud.game.getGame().getDialogs().showHelp();
			}
		}

	}
}
