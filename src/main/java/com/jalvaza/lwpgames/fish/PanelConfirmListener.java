/*
 * Confirm callback that showDiamondShortage passes in: confirming opens the mission panel with
 * index 0, and closing does nothing.
 */
package com.jalvaza.lwpgames.fish;

import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class PanelConfirmListener implements ConfirmCallback {
	final PanelManager panelManager;

	PanelConfirmListener(PanelManager panelManager) {
		this.panelManager = panelManager;
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onConfirm() {
		this.panelManager.showMissionPanel(0);
	}
}
