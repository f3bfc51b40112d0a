/*
 * Runs at the end of FoodBar's hide animation: it clears busy first, so the optional onFinish can
 * itself call show or hide, then runs onFinish.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.gamekit.core.actions.Callback;

class HideFinishedCallback implements Callback {
    final FoodBar bar;
    private final Runnable onFinish;

    HideFinishedCallback(FoodBar bar, Runnable onFinish) {
        this.bar = bar;
        this.onFinish = onFinish;
    }

    @Override
    public void call() {
        bar.busy = false;
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
