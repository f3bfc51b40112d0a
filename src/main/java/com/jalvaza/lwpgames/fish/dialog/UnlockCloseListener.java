/*
 * Click handler for the unlock dialog's close button; it only hides the dialog.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class UnlockCloseListener extends ClickListener {
	final UnlockDialog dialog;

	UnlockCloseListener(UnlockDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		dialog.hide();
	}

}
