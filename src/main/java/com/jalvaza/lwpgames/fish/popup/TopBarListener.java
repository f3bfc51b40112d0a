/*
 * Handles clicks on the TopBar's four buttons. It compares the event's listener actor, which is
 * the CountButton the listener was added to, with each of the owner's button fields and opens the
 * matching GameHud view. Every click, matched or not, then plays the click sound and posts event
 * 1025.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.SoundManager;

/**
 * Handler for clicks on the top menu buttons.
 */
class TopBarListener extends ClickListener {
	final TopBar owner;

	TopBarListener(TopBar bar) {
		owner = bar;
	}

	public void clicked(InputEvent event, float x, float y) {
		Actor actor = event.getListenerActor();
		if (actor == owner.photoButton) {
			owner.screen.showEventDialog();
		} else if (actor == owner.moneyButton) {
			owner.screen.showRankDialog(3);
		} else if (actor == owner.diamondButton) {
			owner.screen.addScore(0);
		} else if (actor == owner.containerButton) {
			// The level-up glow is cleared before the aquarium opens.
			owner.hideContainerGlow();
			owner.screen.showAquarium();
		}
		ServiceLocator.getInstance().get(SoundManager.class).playClickSfx();
		ServiceLocator.getInstance().get(EventBus.class).post(1025, null);
	}
}
