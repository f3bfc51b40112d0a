/*
 * Closes a FadeDialog on any touch or on the back key. FadeDialog adds it as a stage capture
 * listener, so a touch anywhere on the stage is consumed and dismisses the dialog before other
 * actors see it.
 */
package com.jalvaza.lwpgames.fish.ui3;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class DismissInputListener extends InputListener
{
	final FadeDialog dialog;

	DismissInputListener(final FadeDialog dialog)
	{
		this.dialog=dialog;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
							 int button)
	{
		dialog.hide();
		return true; // event fully handled, should stop here
	}
	@Override
	public boolean keyDown (InputEvent event, int keycode) {
		if (keycode == Input.Keys.BACK) {
			dialog.hide();
			return true;
		} else {
			return super.keyDown(event, keycode);
		}
	}
}
