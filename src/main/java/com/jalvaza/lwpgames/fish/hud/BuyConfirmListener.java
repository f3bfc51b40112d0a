/*
 * Confirm callback for the buy prompt: confirming hides the menus and opens the mission panel with
 * argument 0, and closing does nothing.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class BuyConfirmListener implements ConfirmCallback {

    final ShowBuyPromptRunnable task;

    BuyConfirmListener (ShowBuyPromptRunnable task) {
        this.task = task;
    }

    @Override
    public void onClose () {
    }

    @Override
    public void onConfirm () {
        // The game is reached through the runnable, its confirm listener and that listener's
        // result dialog.
        task.panel.panel.game.getGame().hideMenus().showMissionPanel(0);
    }
}
