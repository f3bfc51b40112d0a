/*
 * Input listener that hides its QuitConfirmDialog when the BACK key is pressed.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class KeyBackListener extends InputListener {
    final QuitConfirmDialog dialog;

    KeyBackListener(QuitConfirmDialog dialog) {
        this.dialog = dialog;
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
