/*
 * Click handler for the result dialog's play-again button: it asks the dialog to show its
 * confirmation prompt.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PlayAgainClickListener extends ClickListener {

    final ResultDialog panel;

    PlayAgainClickListener (ResultDialog panel) {
        this.panel = panel;
    }

    @Override
    public void clicked (InputEvent event, float x, float y) {
        panel.confirmPlayAgain();
    }
}
