/*
 * Click handler for the bonus popup: a tap dismisses it only once the popup has been open for more
 * than one second.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BonusClickListener extends ClickListener {
    final BonusPopup popup;

    BonusClickListener(BonusPopup popup) {
        this.popup = popup;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (popup.elapsed > 1f) {
            popup.dismiss();
        }
    }
}
