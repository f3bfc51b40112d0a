/*
 * Confirm callback that forwards 0 to the game's purchase prompt through respond when confirmed
 * and does nothing on close. It holds an UnlockDialog reference and the game.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class ShopRedirectCallback implements ConfirmCallback {
    final UnlockDialog owner;
    private final FishGame2 game;

    ShopRedirectCallback(UnlockDialog owner, FishGame2 game) {
        this.owner = owner;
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
