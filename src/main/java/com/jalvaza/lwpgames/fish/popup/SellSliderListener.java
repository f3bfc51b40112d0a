/*
 * Keeps SellDialog's quantity, quantity label and total label in step with the slider. On each
 * change it truncates the slider value to an int and shows unitPrice times that value, so 3 items
 * at 20 show 60.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class SellSliderListener extends ChangeListener {
	final SellDialog sellDialog;

	SellSliderListener(SellDialog sellDialog) {
		this.sellDialog = sellDialog;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		sellDialog.quantity = (int) sellDialog.countSlider.getValue();
		sellDialog.quantityLabel.setText(String.valueOf(sellDialog.quantity));
		sellDialog.totalLabel.setText(String.valueOf(sellDialog.unitPrice
				* sellDialog.quantity));
	}
}
