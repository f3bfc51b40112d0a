/*
 * Confirm callback created by Spell3PromptRunnable. Confirming forwards 0 to the game's purchase
 * prompt through respond, and closing does nothing.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.jalvaza.lwpgames.fish.FishGame2;

class Spell3PromptCallback implements com.jalvaza.lwpgames.fish.ui3.ConfirmCallback {
    final Spell3PromptRunnable promptRunnable;
    private final FishGame2 game;

    Spell3PromptCallback(Spell3PromptRunnable promptRunnable, FishGame2 game) {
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
