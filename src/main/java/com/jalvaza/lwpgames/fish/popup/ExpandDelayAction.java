/*
 * Runnable queued by ExpandConfirmCallback that hides the HUD top bar, reached through the
 * callback's owning dialog.
 */
package com.jalvaza.lwpgames.fish.popup;

class ExpandDelayAction implements Runnable {
    final ExpandConfirmCallback owner;

    ExpandDelayAction(ExpandConfirmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.screen.getTopBar().hide();
    }
}
