/*
 * Answer handler for the sell confirm: confirming sells the dialog's current fish through
 * sellFish, and closing does nothing.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class SellConfirm implements ConfirmCallback {
    final SellClickListener listener;

    SellConfirm(SellClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onConfirm() {
        listener.dialog.sellFish( listener.dialog.fish );
    }
}
