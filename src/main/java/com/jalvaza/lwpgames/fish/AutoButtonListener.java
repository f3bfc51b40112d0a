/*
 * Click listener for the wallpaper's enter button. Each click asks the platform of the owner's
 * shared game loop to enter the full game; createUi attaches it to the enter button.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AutoButtonListener extends ClickListener {
    final WallpaperGame owner;

    AutoButtonListener(WallpaperGame owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.gameSystemHub.getPlatform().enterGame();
    }
}
