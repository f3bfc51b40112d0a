package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

/**
 * Pool of the floating item images of GameHud.showItemPopup. They never take touches.
 */
class PopupImagePool extends Pool<Image> {
    final GameHud hud;

    PopupImagePool(GameHud hud) {
        this.hud = hud;
    }

    @Override
    protected Image newObject() {
        Image image = new Image();
        image.setTouchable(Touchable.disabled);
        return image;
    }
}
