/*
 * Runnable that shows a fixed payment-failure toast via FishGame2.instance, a static reference
 * dereferenced directly, so it must be non-null when run.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.FishGame2;

@SuppressWarnings("unused")
class PayFailNotifier implements  Runnable {
    final PaymentCallback owner;

    PayFailNotifier(final PaymentCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FishGame2.instance.showToast("支付失败.");
    }
}
