/*
 * Answer handler for the fish dialog's diamond-shortage prompt: confirming opens the mission panel
 * with argument 0, and closing does nothing.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class NotEnoughDiamondsConfirm implements ConfirmCallback {
    final FishDetailDialog dialog;

    NotEnoughDiamondsConfirm(FishDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onConfirm() {
        dialog.screen.showMissionPanel( 0 );
    }
}
