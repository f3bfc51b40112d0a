/*
 * Queued by PaymentCallback to run on the rendering thread and show the payment result dialog with
 * no item; the flag is true whenever it is queued.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.FishGame2;

class ShowFirstPaymentRunnable implements Runnable {
    final PaymentCallback owner;
    private final boolean firstTime;

    ShowFirstPaymentRunnable(PaymentCallback owner, boolean firstTime) {
        this.owner = owner;
        this.firstTime = firstTime;
    }

    @Override public void run() {
        FishGame2.instance.getDialogManager().showPaymentResult(null, firstTime);
    }
}
