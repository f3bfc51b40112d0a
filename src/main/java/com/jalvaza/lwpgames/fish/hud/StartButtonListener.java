package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.model.ChapterData;

/**
 * Starts the battle: the fish in the filled tank slots defend the mission shown, sent as event
 * 1009. Nothing happens while the button is disabled (no slot filled).
 */
class StartButtonListener extends ClickListener {
	final FishSelectDialog owner;

	StartButtonListener(FishSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (owner.startButton.isDisabled()) {
			return;
		}
		ChapterData chapter = new ChapterData();
		chapter.stage = owner.stage;
		SnapshotArray<Actor> slots = owner.fishSlots.getChildren();
		for (int i = 0; i < slots.size; i++) {
			TankSlot slot = (TankSlot) slots.get(i);
			if (slot.isOccupied()) {
				chapter.items.add((FishInfo) slot.getUserObject());
			}
		}
		// A guide mask over the start button is done with once it is pressed.
		owner.screen.getGame().getDialogManager().hideMaskLayer();
		ServiceLocator.getInstance().get(EventBus.class).post(1009, chapter);
	}
}
