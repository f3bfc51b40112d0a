/*
 * Closes a dialog on the back key: when BACK arrives and the game's dialog manager reports no open
 * dialog, it hides the dialog and returns true to mark the event handled. In every other case it
 * returns false or defers to InputListener.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.jalvaza.lwpgames.fish.FishGame2;

class BackKeyListener extends InputListener {
    final FishDialog dialog;

    BackKeyListener(FishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        if (keycode == Input.Keys.BACK) {
            if (FishGame2.instance.getDialogManager().hasOpenDialog())
                return false;
            dialog.hide();
            return true;
        }
        return super.keyDown(event, keycode);
    }
}
