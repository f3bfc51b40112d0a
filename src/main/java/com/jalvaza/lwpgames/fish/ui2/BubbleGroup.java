/*
 * Stacks an animated bubble panel with a centred text label on it, plus an optional bobbing
 * level-up image. The preferred size is the bubble's preferred size plus the four pads, cached
 * until invalidate marks it stale. layout places both children at their natural sizes, or shrinks
 * them to fit when the group is smaller than that cached size.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.TextureAssets;

public class BubbleGroup extends WidgetGroup {
    protected Label label;
    protected BubblePanel bubble;
    /**
     * Set by invalidate and cleared by computeSize, so the preferred size is recomputed lazily on
     * the next getPrefWidth or getPrefHeight call.
     */
    private boolean needsLayout = true;
    protected float contentWidth, contentHeight;
    protected Image levelUpImage;

    protected float topPad, bottomPad, leftPad, rightPad;

    public BubbleGroup(AnimatedDrawable drawable) {
        TextureAssets textureAssets = ServiceLocator.getInstance().getService(TextureAssets.class);
        bubble = new BubblePanel(drawable);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = textureAssets.get("textures/sys_font.fnt", BitmapFont.class);
        labelStyle.fontColor = textureAssets.getSkin().getColor("bubbleTextColor");

        this.label = new Label("", labelStyle);
        label.setAlignment(Align.center);
        label.setFontScale(0.9f);


        addActor(bubble);
        addActor(label);

    }

    /**
     * Returns the largest uniform scale that fits a preferred size into a box: for 200x100 into
     * 100x100, scaleX 0.5 and scaleY 1 give 0.5.
     */
    private float computeScale(float prefWidth, float prefHeight, float width, float height) {
        float scaleX = width / prefWidth;
        float scaleY = height / prefHeight;
        float scale = Math.min(scaleX, scaleY);
        return scale;
    }

    /**
     * The label is not counted, so the preferred size is the bubble plus pads only; a 100x80
     * bubble with pads of 10 gives 120x100.
     */
    protected void computeSize() {
        this.needsLayout = false;

        float iconWidth = bubble.getPrefWidth();
        float iconHeight = bubble.getPrefHeight();

        contentWidth = leftPad + iconWidth + rightPad;
        contentHeight = bottomPad + iconHeight + topPad;
    }

    public void addBubbleListener(EventListener clickListener) {
        bubble.addListener(clickListener);
    }

    public void setBubbleDrawable(AnimatedDrawable drawable) {
        bubble.setIcon(drawable);
    }

    public void setBubbleData(Object userObject) {
        bubble.setUserObject(userObject);
    }

    public void setText(String text) {
        label.setText(text);
    }

    /**
     * The image is created on the first request and reused after that; hiding only makes it
     * invisible and stops its motion.
     */
    public void setLevelUpVisible(boolean visible) {
        if (visible) {
            if (levelUpImage == null) {
                TextureAssets textureAssets = ServiceLocator.getInstance().getService(TextureAssets.class);
                Skin skin = textureAssets.getSkin();
                Drawable dr = skin.getDrawable("level_up");
                levelUpImage = new Image(dr, Scaling.fit);
                addActor(levelUpImage);
            }
            levelUpImage.setVisible(true);
            levelUpImage.setPosition(120, 80);
            // Clearing first keeps repeated calls from stacking several bobbing loops; each loop
            // rises 20 units in 0.3 s and falls back in 0.3 s.
            levelUpImage.clearActions();
            levelUpImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 20f, 0.3f), Actions.moveBy(0, -20f, 0.3f))));
        } else {
            if (levelUpImage != null) {
                levelUpImage.setVisible(false);
                levelUpImage.clearActions();
            }
        }
    }

    @Override
    public float getPrefHeight() {
        if (needsLayout) {
            computeSize();
        }
        return contentHeight;
    }

    @Override
    public float getPrefWidth() {
        if (needsLayout) {
            computeSize();
        }
        return contentWidth;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        needsLayout = true;
    }

    @Override
    public void layout() {
        float width = getWidth();
        float height = getHeight();
        // Uses the content size as last computed; the natural branch is taken only when neither
        // dimension exceeds the group's size.
        if (contentHeight > height || contentWidth > width) {
            //设置图片大小
            float actualWidth = width - leftPad - rightPad;
            float actualHeight = height - bottomPad - topPad;
            float scale = computeScale(bubble.getPrefWidth(), bubble.getPrefHeight(), actualWidth, actualHeight);
            bubble.setSize(bubble.getPrefWidth() * scale, bubble.getPrefHeight() * scale);
            bubble.setPosition(leftPad + (actualWidth - bubble.getWidth()) * 0.5f, bottomPad);
            //缩放label
            float scale1 = Math.min(1, computeScale(label.getPrefWidth(), label.getPrefHeight(), actualWidth, bubble.getHeight() * 0.2f));
            label.setSize(label.getPrefWidth() * scale1, label.getPrefHeight() * scale1);
            label.setPosition(leftPad + (actualWidth - label.getWidth()) * 0.5f, bottomPad + bubble.getHeight() * 0.05f);
        } else {
            // Each child keeps its natural size and is centred across the padded width; the label
            // offset uses the bubble height just set.
            float actualWidth = width - leftPad - rightPad;
            bubble.setBounds(leftPad + (actualWidth - bubble.getPrefWidth()) * 0.5f, bottomPad, bubble.getPrefWidth(), bubble.getPrefHeight());
            label.setBounds(leftPad + (actualWidth - label.getPrefWidth()) * 0.5f, bottomPad + bubble.getHeight() * 0.05f, label.getPrefWidth(), label.getPrefHeight());
        }
        // Runs after the bubble is sized in either branch, so the level-up image becomes a square
        // one third of the bubble's width.
        if (levelUpImage != null) {
            levelUpImage.setSize(bubble.getWidth() / 3, bubble.getWidth() / 3);
        }
    }

}
