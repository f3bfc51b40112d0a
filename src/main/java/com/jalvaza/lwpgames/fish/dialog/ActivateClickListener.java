/*
 * Forwards every click on the gift-code activation button to GiftCodeDialog.redeemCode, which owns
 * the code check and the reward grant.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ActivateClickListener extends ClickListener {
	
	final GiftCodeDialog owner;
	
	ActivateClickListener(GiftCodeDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.redeemCode();
	}

}
