/*
 * Ends FoodMenu's show animation by clearing its animating flag, so the menu accepts show and hide
 * again.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.gamekit.core.actions.Callback;

class FoodMenuShowCallback
    implements Callback
{
    final FoodMenu menu;

    FoodMenuShowCallback(FoodMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public void call()
    {
        menu.animating = false;
    }
}
