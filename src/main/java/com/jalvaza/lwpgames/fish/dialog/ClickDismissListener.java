/*
 * Click listener that hides the QuitConfirmDialog it was built with; that dialog attaches it to
 * its close button.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClickDismissListener extends ClickListener {
    final QuitConfirmDialog dialog;

    ClickDismissListener(QuitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.hide();
    }
}
