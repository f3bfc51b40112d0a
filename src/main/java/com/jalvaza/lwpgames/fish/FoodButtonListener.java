/*
 * Click listener for the food button. Each click goes to the owner's onFoodButtonClicked, which
 * either opens the food panel or clears the chosen food.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FoodButtonListener extends ClickListener {
    final WallpaperGame owner;

    FoodButtonListener(WallpaperGame owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.onFoodButtonClicked();
    }
}
