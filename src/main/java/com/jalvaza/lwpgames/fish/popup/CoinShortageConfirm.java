/*
 * Answers the coin-shortage prompt from FishPurchaseDialog. Closing does nothing, and confirming
 * asks the dialog's GameHud to show the rank dialog with argument 3.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class CoinShortageConfirm implements ConfirmCallback {
    final FishPurchaseDialog dialog;

    CoinShortageConfirm(FishPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onConfirm() {
        dialog.game.showRankDialog(3);
    }
}
