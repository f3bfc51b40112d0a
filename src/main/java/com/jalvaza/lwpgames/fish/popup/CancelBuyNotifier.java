/*
 * Runnable that shows a fixed cancel-purchase toast through the static FishGame2.instance, keeping
 * the PaymentCallback it was constructed with.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.FishGame2;

@SuppressWarnings("unused")
class CancelBuyNotifier implements  Runnable {
    final PaymentCallback owner;

    CancelBuyNotifier(final PaymentCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FishGame2.instance.showToast("取消购买.");
    }
}
