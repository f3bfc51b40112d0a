package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gamekit.core.actions.Callback;

/**
 * Runs when the swipe game's "game over" text has played: the text and the side panel go away,
 * and the game shows the main HUD again with the result of the run.
 */
class GameOverCleanup implements Callback {
    final GameHud hud;
    private final Image image;

    GameOverCleanup(GameHud hud, Image image) {
        this.hud = hud;
        this.image = image;
    }

    @Override
    public void call() {
        image.remove();
        hud.setSidePanelVisible(false);
        hud.getScreen().getGame().refreshResultPanel();
    }
}
