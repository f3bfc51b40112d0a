/*
 * Click handler for the result dialog's exit button: it hides the current panel through the
 * dialog's layer manager.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExitClickListener2 extends ClickListener {

    final ResultDialog panel;

    ExitClickListener2 (ResultDialog panel) {
        this.panel = panel;
    }

    @Override
    public void clicked (InputEvent event, float x, float y) {
        panel.game.hidePanel();
    }

}
