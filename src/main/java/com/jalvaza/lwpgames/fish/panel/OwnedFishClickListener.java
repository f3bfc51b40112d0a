/*
 * Click handler for owned-fish panels. It reads the FishInfo user object from the clicked actor
 * and passes it to the host's handleBonus.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.config.FishInfo;

class OwnedFishClickListener extends ClickListener {
	final OwnedFishPage owner;

	OwnedFishClickListener(OwnedFishPage owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The cast requires the listener's actor to carry a FishInfo as its user object.
		FishInfo f = (FishInfo) event.getListenerActor().getUserObject();
		owner.menu.getHost().handleBonus(f);
	}
}
