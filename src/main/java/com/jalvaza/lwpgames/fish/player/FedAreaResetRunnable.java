/*
 * TaskCompleteRunnable posts this to the game loop. When run, it sets the same 0, 0, 1280, 720 fed
 * area on the player input system as FedAreaResetOnTaskRunnable.
 */
package com.jalvaza.lwpgames.fish.player;

import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.system.PlayerInputSystem;

class FedAreaResetRunnable implements Runnable {
    private final FishGameLoop world;

    FedAreaResetRunnable(TaskCompleteRunnable manager, FishGameLoop world) {
        this.world = world;
    }

    @Override
    public void run() {
        world.game.world.getSystem(PlayerInputSystem.class).setFedArea(
                0, 0, 1280, 720);
    }
}
