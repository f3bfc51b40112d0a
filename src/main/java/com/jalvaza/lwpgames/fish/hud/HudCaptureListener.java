package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.jalvaza.lwpgames.fish.popups.ToolPanel;

/**
 * Sees every touch on the stage before its target does. A touch outside the open tool fan folds
 * it up again; the touch itself still goes on to its target.
 */
class HudCaptureListener extends InputListener {
    final GameHud hud;

    HudCaptureListener(GameHud hud) {
        this.hud = hud;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        ToolPanel toolbar = hud.getToolbar();
        if (toolbar != null && toolbar.isExpanded() && !event.getTarget().isDescendantOf(toolbar)) {
            toolbar.collapse();
        }
        return false;
    }
}
