/*
 * Ends a floating score animation: the label is first detached from the HUD, then returned to the
 * pool for reuse.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gamekit.core.actions.Callback;

class LabelRemoveCallback implements Callback {
	final GameHud2 hud;
    private final Label label;

    LabelRemoveCallback(GameHud2 hud, Label label){
    	this.hud = hud;
        this.label = label;
    }

    @Override
    public void call() {
        label.remove();
        hud.labelPool.free(label);
    }
}
