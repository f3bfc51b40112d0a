/*
 * Answers ExpandTankDialog's "buy more" prompt: confirming calls addScore(0) on the dialog's HUD,
 * and closing does nothing.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class ExpandBuyCallback implements ConfirmCallback {
    final ExpandTankDialog owner;

    ExpandBuyCallback(ExpandTankDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.screen.addScore(0);
    }

    @Override
    public void onClose() {
    }
}
