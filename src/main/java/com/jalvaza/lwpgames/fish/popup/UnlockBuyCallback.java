/*
 * Answers UnlockDialog's buy prompt: confirming calls addScore(0) on the game stage's main panel,
 * reached through FishGame2.instance, and closing does nothing.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class UnlockBuyCallback implements ConfirmCallback {
    final UnlockDialog owner;

    UnlockBuyCallback(UnlockDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        FishGame2.instance.getGameStage().getMainPanel().addScore(0);
    }


    @Override
    public void onClose() {
    }
}
