/*
 * Serves as the callback for dialog 3007 in TaskManager action 11. When run, it picks the target
 * 1160, 610, 80, 80 on the game stage.
 */
package com.jalvaza.lwpgames.fish.player;

import com.jalvaza.lwpgames.fish.FishGame2;

class ShowSideButtonRunnable implements Runnable {

    private final FishGame2 core;

    ShowSideButtonRunnable(TaskManager manager, FishGame2 core) {
        this.core = core;
    }

    @Override
    public void run() {
        core.getGameStage().pickTarget(1160,
                610, 80, 80, true);
    }
}
