package com.jalvaza.lwpgames.fish.hud;

import com.jalvaza.lwpgames.fish.GameSettings;

/**
 * Runs when the player-info tutorial (3009) ends; it is the last step of its guide.
 */
class PlayerInfoGuideCallback implements Runnable {
    final GameHud hud;

    PlayerInfoGuideCallback(GameHud hud) {
        this.hud = hud;
    }

    @Override
    public void run() {
        GameSettings.resetGuideState();
    }
}
