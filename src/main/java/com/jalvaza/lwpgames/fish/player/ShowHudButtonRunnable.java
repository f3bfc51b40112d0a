/*
 * Serves as the callback for dialog 3012 in TaskManager action 16. When run, it picks the target
 * 117, 520, 52, 62 on the game stage.
 */
package com.jalvaza.lwpgames.fish.player;

import com.jalvaza.lwpgames.fish.FishGame2;

class ShowHudButtonRunnable implements Runnable {

    private final FishGame2 core;

    ShowHudButtonRunnable(TaskManager manager, FishGame2 core) {
        this.core = core;
    }

    @Override
    public void run() {
        core.getGameStage().pickTarget(117,
                520, 52, 62, true);
    }
}
