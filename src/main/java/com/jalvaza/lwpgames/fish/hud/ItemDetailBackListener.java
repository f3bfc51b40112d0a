/*
 * Return button handler for the item detail panel: it calls goBack on the owning stage's game.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ItemDetailBackListener extends ClickListener {

    final ItemDetailPanel panel;

    ItemDetailBackListener (ItemDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public void clicked (InputEvent event, float x, float y) {
        panel.parent.getGame().goBack();
    }
}
