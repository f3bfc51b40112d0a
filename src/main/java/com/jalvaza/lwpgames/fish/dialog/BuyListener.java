/*
 * Opens the buy dialog for a clicked shop slot's store item with the number still missing, at
 * least one: with required 5, owning 2 buys 3, and owning 7 still offers 1. Empty slots (-1) and
 * the coin item are ignored.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.config.GameData;

class BuyListener extends ClickListener {
	final ShopSlot slot;

	BuyListener(ShopSlot slot) {
		this.slot = slot;
	}

	@Override
	public void clicked(InputEvent ev, float x, float y) {

		if (slot.itemId == -1) {
			return;
		}
		// 1011 is the coin item
		if (slot.itemId == 1011) {
			return;
		}
		GameData data = GameData.getInstance();
		int ownedCount = data.tankInfo.ownedCount(slot.itemId);

		int buyCount = Math.max(1, slot.required - ownedCount);

		slot.host.screen.getGame().getGameScreen().getBuyDialog().show(
				data.storeTable.get(slot.itemId), buyCount);
	}

}
