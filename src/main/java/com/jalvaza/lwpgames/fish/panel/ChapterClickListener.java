/*
 * Click handler for a chapter icon. It finds the card above the clicked icon, reads the
 * StoreItemInfo stored on that card, and passes it to the host's addItemWithFlag with the flag
 * false.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;

class ChapterClickListener extends ClickListener {
	final ChapterListPage owner;

	ChapterClickListener(ChapterListPage owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Works because the listener sits on the icon, which is a direct child of its card.
		ChapterCard card = (ChapterCard)event.getListenerActor().getParent();
		StoreItemInfo itemInfo = (StoreItemInfo) card.getUserObject();
		owner.menu.host.addItemWithFlag(itemInfo, false);
	}
}
