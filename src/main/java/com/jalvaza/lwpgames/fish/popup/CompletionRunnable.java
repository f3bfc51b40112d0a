/*
 * Completion step for an AutoHidePanel transition. It clears the panel's animating flag, sets
 * shown, and then runs the optional callback, skipping it when the callback is null.
 */
package com.jalvaza.lwpgames.fish.popup;

class CompletionRunnable implements Runnable {
    final AutoHidePanel state;
    private final Runnable callback;

    CompletionRunnable(AutoHidePanel state, Runnable callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void run() {
        state.animating = false;
        state.shown = true;
        if (callback != null) {
            callback.run();
        }
    }
}
