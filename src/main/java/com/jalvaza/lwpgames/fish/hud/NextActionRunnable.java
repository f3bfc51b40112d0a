package com.jalvaza.lwpgames.fish.hud;

/**
 * Runs on the next frame after a task is finished and checks the progress of the task that
 * follows it.
 */
class NextActionRunnable implements Runnable {
    final GameHud hud;

    NextActionRunnable(GameHud hud) {
        this.hud = hud;
    }

    @Override
    public void run() {
        hud.useCurrentItem();
    }
}
