/*
 * Ends FoodBar's show animation by clearing busy, so the next show or hide is accepted.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.gamekit.core.actions.Callback;

class ShowFinishedCallback implements Callback {
    final FoodBar bar;

    ShowFinishedCallback(FoodBar bar) {
        this.bar = bar;
    }

    @Override
    public void call() {
        bar.busy = false;
    }
}
