/*
 * Deferred call placed in BonusPopup's show sequence; running it starts the count-up with the
 * captured value.
 */
package com.jalvaza.lwpgames.fish.popups;

class BonusShowTask implements Runnable{
    final BonusPopup owner;

    private final int value;

    BonusShowTask(BonusPopup owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.start(value);
    }
}
