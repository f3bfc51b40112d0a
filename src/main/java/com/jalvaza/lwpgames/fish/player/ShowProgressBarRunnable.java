/*
 * Serves as the callback for dialog 3002, shown after action 1 drops its coins. It picks an
 * all-zero target with the flag false, then puts the returned handler in mode 1 with area 400, 50,
 * 800, 50.
 */
package com.jalvaza.lwpgames.fish.player;

import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.hud.PositionHandler;

class ShowProgressBarRunnable implements Runnable {

    private final FishGame2 core;

    ShowProgressBarRunnable(TaskManager manager, FishGame2 core) {
        this.core = core;
    }

    @Override
    public void run() {
        PositionHandler state = core.getGameStage().pickTarget(
                0,
                0,
                0, 0, false);
        // Mode 1 is what TaskManager.completeTask looks for on task 2, where it is switched back
        // to 0.
        state.setMode(1);
        state.setArea(
                400, 50, 800, 50);
    }
}
