package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;

/**
 * Pool of the floating "+score" labels of the HUD; they start with the HUD's score style.
 */
class PopupLabelPool extends Pool<Label> {
    final GameHud hud;

    PopupLabelPool(GameHud hud) {
        this.hud = hud;
    }

    @Override
    protected Label newObject() {
        Label label = new Label("", hud.scoreStyle);
        label.setTouchable(Touchable.disabled);
        return label;
    }
}
