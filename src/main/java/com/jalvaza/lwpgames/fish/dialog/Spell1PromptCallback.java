/*
 * Confirm callback created by Spell1PromptRunnable. Confirming forwards 0 to the game's purchase
 * prompt through respond, and closing does nothing.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.jalvaza.lwpgames.fish.FishGame2;

class Spell1PromptCallback implements com.jalvaza.lwpgames.fish.ui3.ConfirmCallback {
    final Spell1PromptRunnable promptRunnable;
    private final FishGame2 game;

    Spell1PromptCallback(Spell1PromptRunnable promptRunnable, FishGame2 game) {
        this.promptRunnable = promptRunnable;
        this.game = game;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onConfirm() {
        game.getPurchasePrompt().respond(0);
    }
}
