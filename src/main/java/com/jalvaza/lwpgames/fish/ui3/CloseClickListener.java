/*
 * On a close-button click, passes onClose to the confirm dialog's current callback if one is set;
 * a separate listener hides the dialog itself.
 */
package com.jalvaza.lwpgames.fish.ui3;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseClickListener extends ClickListener
{
	final ConfirmDialog dialog;

	CloseClickListener(final ConfirmDialog dialog)
	{
		this.dialog=dialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if(dialog.callback!=null){
			dialog.callback.onClose();
		}
	}
}
