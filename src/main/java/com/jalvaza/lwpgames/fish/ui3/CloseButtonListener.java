/*
 * Hides the given dialog when its close button is clicked; BaseDialog attaches it when it first
 * creates that button.
 */
package com.jalvaza.lwpgames.fish.ui3;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseButtonListener extends ClickListener {
    final BaseDialog dialog;

    CloseButtonListener(final BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.hide();
    }
}
