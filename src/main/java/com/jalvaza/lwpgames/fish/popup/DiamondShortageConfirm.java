/*
 * Answers the diamond-shortage prompt from FishPurchaseDialog. Closing does nothing, and
 * confirming calls addScore(0) on the dialog's GameHud.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class DiamondShortageConfirm implements ConfirmCallback {
    final FishPurchaseDialog dialog;

    DiamondShortageConfirm(FishPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onConfirm() {
        dialog.game.addScore(0);
    }
}
