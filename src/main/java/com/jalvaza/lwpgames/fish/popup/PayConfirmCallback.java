/*
 * Deferred fish purchase for a full tank. Confirming calls FishPurchaseDialog.purchase with the
 * payment chosen in result (true for coins), and closing does nothing, so nothing is charged.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class PayConfirmCallback implements ConfirmCallback {
    final FishPurchaseDialog dialog;
    private final boolean payWithCoin;
    PayConfirmCallback(FishPurchaseDialog dialog, boolean useMoney) {
        this.dialog = dialog;
        payWithCoin = useMoney;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onConfirm() {
        dialog.purchase(payWithCoin);
    }
}
