/*
 * Handles clicks on level items: an unlocked item enters its level through the controller, and a
 * locked one asks the controller to show the locked message.
 */
package com.jalvaza.lwpgames.fish.shop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;

class LevelClickListener extends ClickListener {
	final LevelPage page;

	LevelClickListener(LevelPage page) {
		this.page = page;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		LevelItem actor = (LevelItem)event.getListenerActor();
		StoreItemInfo item = (StoreItemInfo)actor.getUserObject();
		// The level passed here is the stage index stored by LevelItem.setState, not the raw
		// mission id.
		if (actor.isUnlocked()) {
			page.shop.controller.enterLevel(item, actor.getLevel());
		} else {
			page.shop.controller.showLocked(item);
		}
	}
	
}
