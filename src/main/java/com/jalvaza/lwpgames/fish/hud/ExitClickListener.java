/*
 * Click handler for the hand game's exit button; any click ends the game at once through
 * finishGame, however many attempts remain.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExitClickListener extends ClickListener {
    final RockPaperScissorsPopup popup;

    ExitClickListener(RockPaperScissorsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        popup.finishGame();
    }
}
