/*
 * Render-thread step for a reply whose date equals the stored sign-in date: it closes the dialog,
 * shows the already-claimed message and hides the loading indicator.
 */
package com.jalvaza.lwpgames.fish.signin;

class AlreadyClaimedTask implements Runnable {
    private final SignInResponseListener listener;

    AlreadyClaimedTask(SignInResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 已经领取
        listener.dialog.hide();
        listener.dialog.game.getGame().getHud()
                .showMessage("您今日已领取过奖励，请明日再来吧~");
        listener.dialog.game.getGame().getHud().hideLoading();
    }
}
