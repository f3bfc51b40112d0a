/*
 * Confirm callback for PurchaseDialog's insufficient-balance message: closing does nothing, and
 * confirming calls the HUD's addScore(0), as MenuClickListener does for the third row.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class PurchaseDialogListener implements ConfirmCallback {
    final PurchaseDialog owner;

    PurchaseDialogListener(PurchaseDialog owner) {
        this.owner = owner;
    }

    @Override public void onClose() {

    }

    @Override public void onConfirm() {
        FishGame2.instance.getGameStage().getHud().addScore(0);
    }
}
