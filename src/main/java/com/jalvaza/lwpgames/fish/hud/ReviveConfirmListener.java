package com.jalvaza.lwpgames.fish.hud;

import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class ReviveConfirmListener implements ConfirmCallback {
	private final ReviveDialogClickListener clickListener;
	private final int gemCost;

	ReviveConfirmListener(ReviveDialogClickListener clickListener, int gemCost) {
		this.clickListener = clickListener;
		this.gemCost = gemCost;
	}

	/**
	 * The revive only happens on confirm, once the gems are spent. Closing the prompt, or too few
	 * gems, leaves the revive dialog shown.
	 */
	@Override
	public void onConfirm() {
		if (!GameData.getInstance().tankInfo.spendGems(gemCost)) {
			return;
		}
		clickListener.dialog.game.getGame().getHandler()
				.postEmptyMessage(207);
		clickListener.dialog.game.hideDialog();
		clickListener.dialog.game.getStatusPanel().refreshToolStates();
	}

	@Override
	public void onClose() {

	}
}
