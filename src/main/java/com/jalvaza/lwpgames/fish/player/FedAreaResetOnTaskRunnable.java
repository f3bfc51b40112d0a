/*
 * TaskManager posts this to the game loop when task 7 or 14 completes. When run, it sets the
 * player input system's fed area to 0, 0, 1280, 720, the full-screen area.
 */
package com.jalvaza.lwpgames.fish.player;

import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.system.PlayerInputSystem;

class FedAreaResetOnTaskRunnable implements Runnable {
    private final FishGameLoop world;

    FedAreaResetOnTaskRunnable(TaskManager manager, FishGameLoop world) {
        this.world = world;
    }

    @Override
    public void run() {
        world.game.world.getSystem(PlayerInputSystem.class).setFedArea(
                0, 0, 1280, 720);
    }
}
