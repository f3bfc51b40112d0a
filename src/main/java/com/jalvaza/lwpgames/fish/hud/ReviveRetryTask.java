/*
 * Runs half a second after spendGems returns false, and dismisses the purchase prompt that asked
 * about healing.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.jalvaza.lwpgames.fish.FishGame2;

class ReviveRetryTask implements Runnable {
    final ReviveConfirmCallback callback;

    ReviveRetryTask(ReviveConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 关闭旧确认对话框
        FishGame2.instance.getPurchasePrompt().dismiss();
    }
}
