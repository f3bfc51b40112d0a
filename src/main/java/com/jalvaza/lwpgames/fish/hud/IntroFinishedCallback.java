package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gamekit.core.actions.Callback;

/**
 * Ends one step of the swipe game's countdown and shows the next one: 3, 2, 1, then the
 * game-start text, after which the countdown stops.
 */
class IntroFinishedCallback implements Callback {
    final GameHud hud;
    private final Image image;

    IntroFinishedCallback(GameHud hud, Image image) {
        this.hud = hud;
        this.image = image;
    }

    @Override
    public void call() {
        image.remove();
        hud.introStage--;
        if (hud.introStage >= 0) {
            hud.showIntro();
        }
    }
}
