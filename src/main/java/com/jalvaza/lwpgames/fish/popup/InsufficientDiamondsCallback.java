package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

/**
 * Callback for when you can't afford a fish.
 */
class InsufficientDiamondsCallback implements ConfirmCallback {
	final PurchaseDialog2 owner;

	InsufficientDiamondsCallback(PurchaseDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClose() {

	}

	@Override
	public void onConfirm() {
		owner.screen.addScore(0);
	}

}
