/*
 * A BubbleGroup showing an animated icon plus the skin's "text_jiesuo" image. layout calls the
 * bubble's own layout first and only then pins that image 10 pixels in from the left and 10 below
 * the top edge.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.ui2.BubbleGroup;
import com.framework.core.service.ServiceLocator;

class UnlockPanel extends BubbleGroup {
    /**
     * This initializer runs after super(icon) returns, so it is still null while BubbleGroup's
     * constructor runs.
     */
    Image unlockImage = new Image(ServiceLocator.getInstance().get(TextureAssets.class).getSkin().getDrawable("text_jiesuo"));

    public UnlockPanel(AnimatedDrawable icon) {
        super(icon);
        unlockImage.pack();
        addActor(unlockImage);
    }

    @Override
    public void layout() {
        super.layout();
        unlockImage.setPosition(10, getHeight() - unlockImage.getHeight() - 10);
    }
}
