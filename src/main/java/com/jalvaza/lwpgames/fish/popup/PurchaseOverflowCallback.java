package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

/**
 * Callback for buying a fish when the tank is already full.
 */
class PurchaseOverflowCallback implements ConfirmCallback {
	final PurchaseDialog2 owner;

	PurchaseOverflowCallback(PurchaseDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClose() {

	}

	@Override
	public void onConfirm() {
		owner.purchase();
	}

}
