/*
 * Runnable run after the task widget finishes hiding; it asks the HUD to show the cooldown prompt.
 */
package com.jalvaza.lwpgames.fish.popup;

class HideTaskAction implements Runnable {
    final FinishClickListener owner;

    HideTaskAction(FinishClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.screen.showCooldownPrompt();
    }
}
