/*
 * Runnable posted through the game flow that sets the player input system's fed area to the same
 * 400, 300, 400, 200 rectangle that FoodClickListener shows as a panel.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.system.PlayerInputSystem;

class FedAreaRunnable implements Runnable {
    final FoodClickListener listener;
    private final FishGame2 game;

    FedAreaRunnable(FoodClickListener listener, FishGame2 game) {
        this.listener = listener;
        this.game = game;
    }

    @Override
    public void run() {
        game.getGameFlow().game.world.getSystem(PlayerInputSystem.class).setFedArea(400, 300, 400, 200);
    }
}
