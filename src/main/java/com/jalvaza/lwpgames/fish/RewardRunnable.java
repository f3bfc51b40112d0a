/*
 * Shows the result for the mission and count fixed at construction, then plays the battle-win
 * sound effect.
 */
package com.jalvaza.lwpgames.fish;

import com.jalvaza.lwpgames.fish.config.Mission;

class RewardRunnable implements Runnable {
    final FishGame2 screen;
    private final Mission reward;
    private final int count;

    RewardRunnable(FishGame2 screen, Mission reward, int count) {
        this.screen = screen;
        this.reward = reward;
        this.count = count;
    }

    public void run() {
        screen.gameStage.showResult(reward, count);
        screen.soundPlayer.playSfx("sfx_battle_win.ogg");
    }
}
