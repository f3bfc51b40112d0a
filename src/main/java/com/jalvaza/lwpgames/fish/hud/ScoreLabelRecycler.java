package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gamekit.core.actions.Callback;

/**
 * Ends a score popup: the label leaves the HUD and goes back to the label pool.
 */
class ScoreLabelRecycler implements Callback {
    final GameHud hud;
    private final Label label;

    ScoreLabelRecycler(GameHud hud, Label label) {
        this.hud = hud;
        this.label = label;
    }

    @Override
    public void call() {
        label.remove();
        hud.labelPool.free(label);
    }
}
