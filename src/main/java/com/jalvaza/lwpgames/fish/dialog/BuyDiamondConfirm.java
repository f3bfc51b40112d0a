/*
 * Answer handler for the diamond-shortage prompt raised after a replay attempt: confirming opens
 * the mission panel with argument 0, and closing does nothing.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class BuyDiamondConfirm implements ConfirmCallback {
    final BuyDiamondPrompt prompt;

    BuyDiamondConfirm(BuyDiamondPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onConfirm() {
        prompt.confirm.dialog.screen.showMissionPanel( 0);
    }
}
