package com.jalvaza.lwpgames.fish.hud;

import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class ReviveConfirmListener implements ConfirmCallback {
	private final ReviveDialogClickListener clickListener;

	ReviveConfirmListener(ReviveDialogClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * The revive only happens on confirm. Closing the prompt leaves the revive dialog shown.
	 */
	@Override
	public void onConfirm() {
		clickListener.dialog.game.getGame().getHandler()
				.postEmptyMessage(207);
		clickListener.dialog.game.hideDialog();
		clickListener.dialog.game.getStatusPanel().refreshToolStates();
	}

	@Override
	public void onClose() {

	}
}
