/*
 * Runnable that shows a fixed purchase-success toast through the static FishGame2.instance, which
 * must be set before run executes.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.FishGame2;

@SuppressWarnings("unused")
class BuySuccessNotifier implements  Runnable {
    final PaymentCallback owner;

    BuySuccessNotifier(final PaymentCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FishGame2.instance.showToast("购买成功");
    }
}
