/*
 * Opens the game's purchase confirm with a message and a fresh Spell3PromptCallback.
 * SpellUnlockDialog schedules it when diamonds fall short for type 3003.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.jalvaza.lwpgames.fish.FishGame2;

class Spell3PromptRunnable implements Runnable {
    final SpellUnlockDialog owner;
    private final FishGame2 game;

    Spell3PromptRunnable(SpellUnlockDialog owner, FishGame2 game) {
        this.owner = owner;
        this.game = game;
    }

    @Override
    public void run() {
        game.getPurchasePrompt().showConfirm("钻石数量不足,是否前往购买?", new Spell3PromptCallback(this, game));
    }
}
