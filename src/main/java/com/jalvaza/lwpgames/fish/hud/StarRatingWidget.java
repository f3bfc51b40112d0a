/*
 * Lays out three StarImage actors in a row for the game-over rating. setStarCount hides every full
 * star, then animates the first count of them with delays of 0, 0.25 and 0.5 seconds so they pop
 * in one after another. layout centers a 320-wide row, drops the outer stars 20 below the middle
 * one, and shrinks them to 0.8 tilted 20 degrees outward. Preferred size is a fixed 600x200,
 * recomputed lazily after each invalidate.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.framework.core.service.ServiceLocator;

class StarRatingWidget extends WidgetGroup {
    private float prefWidth, prefHeight;
    private boolean layoutDirty = true;

    private StarImage star1;
    private StarImage star2;
    private StarImage star3;

    public StarRatingWidget() {
        Skin textureSkin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();

        star1 = new StarImage();

        star2 = new StarImage();

        star3 = new StarImage();

        addActor(star1);
        addActor(star2);
        addActor(star3);
    }

    /**
     * Called lazily from the preferred-size getters; it clears the dirty flag so later calls skip
     * it until the next invalidate.
     */
    protected void resetSize() {
        layoutDirty = false;

        prefWidth = 600;
        prefHeight = 200;
    }

    /**
     * Example: a count of 2 animates star1 and star2 and leaves star3 empty. invalidateHierarchy
     * asks the enclosing table to lay out again.
     */
    public void setStarCount(int count) {
        star1.hideFullStar();
        star2.hideFullStar();
        star3.hideFullStar();

        if (count > 0) {
            star1.animateFullStar(0);
        }

        if (count > 1) {
            star2.animateFullStar(0.25f);
        }

        if (count > 2) {
            star3.animateFullStar(0.5f);
        }

        invalidateHierarchy();
    }

    public float getPrefHeight() {
        if (layoutDirty) resetSize();
        return prefHeight;
    }

    public float getPrefWidth() {
        if (layoutDirty) resetSize();
        return prefWidth;
    }

    /**
     * Setting the flag after super.invalidate makes the next preferred-size call run resetSize.
     */
    public void invalidate() {
        super.invalidate();
        layoutDirty = true;
    }

    /**
     * Positions come from the widget's current width, so this must run after the parent has sized
     * it.
     */
    public void layout() {
        float width = getWidth();

        // 内部星星尺寸
        int imageSize = 100;

        float angle = 20;

        // The origin sits at the center of the 100-pixel star so scale and rotation pivot there;
        // star2 keeps scale 1 and no rotation.
        star1.setOrigin(imageSize / 2, imageSize / 2);
        star3.setOrigin(imageSize / 2, imageSize / 2);

        star1.setScale(0.8f);
        star3.setScale(0.8f);

        star1.setRotation(angle);
        star3.setRotation(-angle);

        int margin = 10;
        int centralMargin = 20;

        // 3 * 100 + 2 * 10 = 320. Example: a width of 600 gives x = 140, so the stars start at x
        // 140, 250 and 360.
        float groupWidth = imageSize * 3 + margin * 2;

        float x = (width - groupWidth) * 0.5f;
        float y = centralMargin;

        // star1 and star3 sit at y 0 and star2 at y 20, raising the middle star.
        star1.setBounds(x, y - centralMargin, imageSize, imageSize);
        x += imageSize + margin;
        star2.setBounds(x, y, imageSize, imageSize);
        x += imageSize + margin;
        star3.setBounds(x, y - centralMargin, imageSize, imageSize);
    }
}
