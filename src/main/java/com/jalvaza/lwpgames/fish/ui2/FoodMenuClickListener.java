/*
 * Handles a tap on any food menu button: it copies that button's item to the game's food button
 * and closes the menu.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.component.ItemType;

class FoodMenuClickListener extends ClickListener
{
    final FoodMenu menu;

    FoodMenuClickListener(FoodMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
        // The listener actor is the tapped FoodButton, whose user object setFood set to its item.
        ItemType item = (ItemType)event.getListenerActor().getUserObject();
        menu.context.getFoodButton().setFood(item);
        menu.hide(null);
    }
}
