/*
 * Last render-thread step after a claim attempt: it hides the dialog and clears the loading
 * indicator that was shown when the request was sent.
 */
package com.jalvaza.lwpgames.fish.signin;

class CloseDialogTask implements Runnable {
    private final SignInResponseListener listener;

    CloseDialogTask(SignInResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.hide();
        listener.dialog.game.getGame().getHud().hideLoading();
    }
}
