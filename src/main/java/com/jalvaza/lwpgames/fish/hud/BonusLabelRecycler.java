package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gamekit.core.actions.Callback;

/**
 * Ends a bonus popup. The label gets the score style back before it returns to the shared pool,
 * so a later score popup does not show the bonus style.
 */
class BonusLabelRecycler implements Callback {
    final GameHud hud;
    private final Label label;

    BonusLabelRecycler(GameHud hud, Label label) {
        this.hud = hud;
        this.label = label;
    }

    @Override
    public void call() {
        label.remove();
        label.setStyle(hud.scoreStyle);
        hud.labelPool.free(label);
    }
}
