package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gamekit.core.actions.Callback;

/**
 * Ends an item popup: the image leaves the HUD and goes back to the image pool.
 */
class ImagePopupRecycler implements Callback {
    final GameHud hud;
    private final Image image;

    ImagePopupRecycler(GameHud hud, Image image) {
        this.hud = hud;
        this.image = image;
    }

    @Override
    public void call() {
        image.remove();
        hud.imagePool.free(image);
    }
}
