package com.jalvaza.lwpgames.fish.hud;

/**
 * Runs when the player-info tutorial (3009) ends: the mask frames the dialog's three spells, and
 * a tap on one of them moves the guide on (popup.ToolClickListener).
 */
class PlayerInfoGuideCallback implements Runnable {
    final GameHud hud;

    PlayerInfoGuideCallback(GameHud hud) {
        this.hud = hud;
    }

    @Override
    public void run() {
        hud.getScreen().pickTarget(341, 179, 490, 116, true);
    }
}
