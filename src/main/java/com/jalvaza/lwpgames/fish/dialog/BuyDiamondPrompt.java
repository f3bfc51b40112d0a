/*
 * Deferred task that, when run, shows a confirm prompt about lacking diamonds and hands the answer
 * to a BuyDiamondConfirm.
 */
package com.jalvaza.lwpgames.fish.dialog;

class BuyDiamondPrompt implements Runnable {
    final PlayAgainConfirm confirm;

    BuyDiamondPrompt(PlayAgainConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void run() {
        confirm.dialog.screen.showConfirm("钻石数量不足,是否前往购买?",new BuyDiamondConfirm(this));
    }
}
