/*
 * Render-thread step for a cancelled sign-in request; it only hides the loading indicator and
 * leaves the dialog open.
 */
package com.jalvaza.lwpgames.fish.signin;

class CancelledTask implements Runnable {
    private final SignInResponseListener listener;

    CancelledTask(SignInResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.game.getGame().getHud().hideLoading();
    }
}
