/*
 * Plus-button handler for ItemPurchaseDialog. Each click raises the quantity slider by one. The
 * slider clamps the new value to its current range, and its QuantityChangeListener updates the
 * labels.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AddOneClickListener extends ClickListener {
    final ItemPurchaseDialog dialog;

    AddOneClickListener(ItemPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.quantitySlider.setValue(dialog.quantitySlider.getValue() + 1);
    }
}
