/*
 * Render-thread step for a failed sign-in request: it shows a network-error message and hides the
 * loading indicator, and the dialog stays open.
 */
package com.jalvaza.lwpgames.fish.signin;

class NetworkErrorTask implements Runnable {
    private final SignInResponseListener listener;

    NetworkErrorTask(SignInResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.game.getGame().getHud()
                .showMessage("网络请求异常,请检查您的网络");
        listener.dialog.game.getGame().getHud().hideLoading();
    }
}
