/*
 * Places a BubblePanel and a caption label inside optional padding. The preferred width is the
 * wider of bubble and label, and the preferred height is the bubble's alone; both are cached until
 * invalidate. When they fit, layout keeps both at preferred size, overlapping near the bottom.
 * Otherwise it shrinks the bubble, limits the label to 80% of the bubble's width and stacks the
 * bubble above the label.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.framework.core.service.ServiceLocator;

public class TextBubble extends WidgetGroup {

    Label label;
    BubblePanel bubble;
    private float prefWidth, prefHeight;
    private float topPad;
    private float bottomPad;
    private float leftPad;
    private float rightPad;
    private boolean dirty = true;

    public TextBubble(AnimatedDrawable icon, String text) {

        TextureAssets textures = ServiceLocator.getInstance().get(TextureAssets.class);

        bubble = new BubblePanel(icon);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = textures.get("textures/sys_font.fnt", BitmapFont.class);
        style.fontColor = textures.getSkin().getColor("bubbleTextColor");

        label = new Label(text, style);
        // Text is drawn at 80% of the font's size.
        label.setFontScale(0.8f);

        addActor(bubble);
        // Added after the bubble so the label draws over it.
        addActor(label);

        setPadding(0, 0, 0, 0);
    }

    /**
     * Largest uniform factor that fits w by h inside w1 by h1. For example, 200x100 into 100x100
     * gives min(0.5, 1) = 0.5.
     */
    private float fitScale(float w, float h, float w1, float h1) {

        return Math.min(w1 / w, h1 / h);
    }

    protected void computePrefSize() {
        dirty = false;

        // Label height is left out because, in the fitting case, the label overlaps the bubble.
        float w = Math.max(bubble.getPrefWidth(), label.getPrefWidth());
        float h = bubble.getPrefHeight();

        this.prefWidth = w + leftPad + rightPad;
        this.prefHeight = h + bottomPad + topPad;
    }

    public void setText(final String text) {
        // strip [..] markup tags before showing the text
        String textNoTag = text.replaceAll("\\[[^\\]]*\\]", "");
        label.setText(textNoTag);
    }

    public void setIcon(AnimatedDrawable drawable) {
        bubble.setIcon(drawable);
    }

    /**
     * Argument order is top, left, bottom, right. The cached size picks up new padding only after
     * the next invalidate.
     */
    public void setPadding(float top, float left, float bottom, float right) {
        this.topPad = top;
        this.leftPad = left;
        this.rightPad = right;
        this.bottomPad = bottom;
    }

    @Override
    public float getPrefHeight() {
        if (dirty) {
            computePrefSize();
        }
        return prefHeight;
    }

    @Override
    public float getPrefWidth() {
        if (dirty) {
            computePrefSize();
        }
        return prefWidth;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        dirty = true;
    }

    @Override
    public void layout() {

        float w = getWidth();
        float h = getHeight();

        float clientWidth = w - leftPad - rightPad;

        // Compares with the cached preferred size. The factor uses bubble plus label height, since
        // in this branch the two are stacked.
        if (prefHeight > h || prefWidth > w) {
            float clientHeight = h - bottomPad - topPad;
            float k = fitScale(Math.max(bubble.getPrefWidth(), label.getPrefWidth()), bubble.getPrefHeight() + label.getPrefHeight(), clientWidth, clientHeight);
            bubble.setSize(bubble.getPrefWidth() * k, bubble.getPrefHeight() * k);

            float k2 = 1;
            // Example: a 100-wide bubble allows 80, so a 120-wide label gets k2 = 80/120, about
            // 0.67.
            if (label.getPrefWidth() > bubble.getWidth() * 0.8f) {
                k2 = bubble.getWidth() * 0.8f / label.getPrefWidth();
            }
            label.setSize(label.getPrefWidth() * k2, label.getPrefHeight() * k2);
            float y = bottomPad;
            // The label is centred horizontally and rests on the bottom padding.
            label.setPosition(leftPad + (clientWidth - label.getWidth()) * 0.5f, y);

            // y + max(0, labelHeight - y) equals max(bottomPad, labelHeight), so with zero bottom
            // padding the bubble starts at the label's top. It is capped so its top never passes
            // the group's top.
            bubble.setPosition(leftPad + (clientWidth - bubble.getWidth()) * 0.5f, Math.min(h - bubble.getHeight(), y + Math.max(0, label.getHeight() - y)));
        } else {

            // Both keep their preferred size, centred in the client width. The label sits 10 above
            // the bottom padding and so overlaps the bubble's lower part.
            label.setBounds(leftPad + (clientWidth - label.getPrefWidth()) * 0.5f, bottomPad + 10, label.getPrefWidth(), label.getPrefHeight());
            bubble.setBounds(leftPad + (clientWidth - bubble.getPrefWidth()) * 0.5f, bottomPad, bubble.getPrefWidth(), bubble.getPrefHeight());
        }
    }
}
