/*
 * Opens the game's purchase confirm with a message and a fresh Spell1PromptCallback.
 * SpellUnlockDialog schedules it when diamonds fall short for type 3001.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.jalvaza.lwpgames.fish.FishGame2;

class Spell1PromptRunnable implements Runnable {
    final SpellUnlockDialog owner;
    private final FishGame2 game;

    Spell1PromptRunnable(SpellUnlockDialog owner, FishGame2 game) {
        this.owner = owner;
        this.game = game;
    }

    @Override
    public void run() {
        game.getPurchasePrompt().showConfirm("钻石数量不足,是否前往购买?", new Spell1PromptCallback(this, game));
    }
}
