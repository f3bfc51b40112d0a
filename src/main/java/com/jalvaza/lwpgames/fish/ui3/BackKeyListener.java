/*
 * Closes its dialog on the back key, unless the game's dialog manager reports a dialog open; in
 * that case it returns false so other listeners can handle the key. BaseDialog adds it as a stage
 * capture listener in show and removes it in hide.
 */
package com.jalvaza.lwpgames.fish.ui3;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.jalvaza.lwpgames.fish.FishGame2;

//返回键监听
class BackKeyListener extends InputListener {
    final BaseDialog dialog;

    BackKeyListener(final BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        if (keycode == Input.Keys.BACK) {
            if (FishGame2.instance.getDialogManager().isOpen()) {
                // can't handle
                return false;
            }

            dialog.hide();

            return true;
        } else {
            // Other keys fall through to the default InputListener handling.
            return super.keyDown(event, keycode);
        }
    }
}
