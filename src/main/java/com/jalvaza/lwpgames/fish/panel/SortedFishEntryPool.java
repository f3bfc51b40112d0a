/*
 * Creates fish detail panels for SortedFishPage's pool. Each panel is given the owner's click
 * listener once, when it is created.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.badlogic.gdx.utils.Pool;
import com.jalvaza.lwpgames.fish.ui2.FishDetailPanel;

class SortedFishEntryPool extends Pool<FishDetailPanel> {
	final SortedFishPage owner;

	SortedFishEntryPool(SortedFishPage owner) {
		this.owner = owner;
	}

	protected FishDetailPanel createEntry() {
		FishDetailPanel panel = new FishDetailPanel();
		// Reads owner.clickListener when the panel is created, so the owner must set that listener
		// before it first calls obtain().
		panel.addListener(owner.clickListener);
		return panel;
	}

	@Override
	protected FishDetailPanel newObject() {
		return createEntry();
	}
}
