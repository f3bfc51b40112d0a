/*
 * Ends FoodMenu's hide animation by clearing its animating flag, then running the optional
 * onHidden action.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.gamekit.core.actions.Callback;

class FoodMenuHideCallback
    implements Callback
{
    final FoodMenu menu;
	private final Runnable onHidden;

    FoodMenuHideCallback(FoodMenu menu, Runnable onHidden)
    {
        this.menu = menu;
		this.onHidden = onHidden;
    }

    @Override
    public void call()
    {
        menu.animating = false;
		if(onHidden != null)
			onHidden.run();
    }
}
