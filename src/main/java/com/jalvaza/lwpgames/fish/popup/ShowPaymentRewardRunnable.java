/*
 * Queued by PaymentCallback to show the payment result for the purchase dialog's item, which is
 * read when this runs, not when it is queued.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.FishGame2;

class ShowPaymentRewardRunnable implements Runnable {
    final PaymentCallback owner;
    private final boolean rewarded;

    ShowPaymentRewardRunnable(PaymentCallback owner, boolean rewarded) {
        this.owner = owner;
        this.rewarded = rewarded;
    }

    @Override public void run() {
        FishGame2.instance.getDialogManager().showPaymentResult(owner.owner.item, rewarded);
    }
}
