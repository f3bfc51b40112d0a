/*
 * libGDX Pool that supplies blank white labels in the system font to MessageTipPanel, keeping at
 * most max freed labels for reuse.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Pool;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.framework.core.service.ServiceLocator;

class LabelPool extends Pool {

    final MessageTipPanel panel;
    /**
     * A single style built in the constructor and shared by every label the pool creates.
     */
    LabelStyle labelStyle;

    LabelPool (MessageTipPanel panel, int max) {
        super(max);
        this.panel = panel;

        labelStyle = new LabelStyle(ServiceLocator.getInstance().get(TextureAssets.class).getSystemFont(),
                Color.WHITE);
    }

    protected Label newLabel () {
        return new Label("", labelStyle);
    }

    @Override
    protected Object newObject () {
        return newLabel();
    }
}
