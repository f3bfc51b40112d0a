/*
 * Flips the panel according to its expanded flag; clicks during an animation are dropped because
 * expand and collapse return early while animating.
 */
package com.jalvaza.lwpgames.fish.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ToggleClickListener extends ClickListener{
    final ToolPanel panel;

    ToggleClickListener(ToolPanel panel){
        this.panel=panel;
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (panel.expanded) {
            panel.collapse();
        } else {
            panel.expand();
        }
    }
}
