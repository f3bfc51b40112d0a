/*
 * Return button handler for the item list: it calls hideTopLayer on the panel's layer manager.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ItemListBackListener extends ClickListener {

    final ItemListPanel panel;

    ItemListBackListener (ItemListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void clicked (InputEvent event, float x, float y) {
        panel.game.hideTopLayer();
    }
}
