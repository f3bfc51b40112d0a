/*
 * Slider change handler for ItemPurchaseDialog. It truncates the slider value to an int quantity
 * and shows it. It also shows the total price using the diamond unit price when coinUnitPrice is
 * -1, otherwise the coin unit price; e.g. 4 units at 25 shows 100.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class QuantityChangeListener extends ChangeListener {
    final ItemPurchaseDialog dialog;

    QuantityChangeListener(ItemPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        dialog.quantity = (int)dialog.quantitySlider.getValue();
        dialog.countLabel.setText(String.valueOf(dialog.quantity));
        if (dialog.coinUnitPrice == -1) {
            dialog.priceLabel.setText(String.valueOf(dialog.diamondUnitPrice * dialog.quantity));
        } else {
            dialog.priceLabel.setText(String.valueOf(dialog.coinUnitPrice * dialog.quantity));
        }
    }
}
