/*
 * Reacts to a click on a tank slot. An occupied slot is emptied and its fish is un-dimmed in the
 * grid. An empty but unlockable slot opens the unlock prompt. Either way, the start button is then
 * refreshed.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.slider.FishSlot;

class SlotToggleListener extends ClickListener {
	final FishSelectDialog owner;

	SlotToggleListener(FishSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		//1.remove this fish
		TankSlot target = (TankSlot) event.getListenerActor();
		if (target.isOccupied()) {
			target.setOccupied(false);
			target.setFishVisible(false);
			// The fish is read before the user object is cleared, because it is needed to find the
			// matching grid slot.
			FishInfo info = (FishInfo) target.getUserObject();
			target.setUserObject(null);
			int actives = owner.selectedFishes.setUp();
			for (int i = 0; i < actives; i++) {
				FishSlot slot = (FishSlot) owner.selectedFishes.getActorAt(i);
				// Reference equality matches the same FishInfo instance that was stored when the
				// fish was placed.
				if (slot.getUserObject() == info) {
					slot.setDimmed(false);
				}
			}
		} else if (target.isUnlockable()) {
			owner.showConfirm();
		}

		owner.updateStartButton();
	}
}
