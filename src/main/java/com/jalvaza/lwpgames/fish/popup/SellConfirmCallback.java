/*
 * Confirmation for a sale from FishSellDialog. Confirming sells the dialog's current fish field
 * through sellFish, and closing does nothing.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class SellConfirmCallback implements ConfirmCallback {
    final FishSellDialog dialog;

    SellConfirmCallback(FishSellDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onConfirm() {
        dialog.sellFish(dialog.fish);
    }
}
