/*
 * Lays out a bubble made of three stacked images: a pad from the skin, an animated icon centred on
 * it, and a hidden update badge near the pad's top-left corner. The preferred size is the pad's
 * preferred size, cached until invalidate marks it dirty. layout shrinks the pad when the panel is
 * smaller than that size, fits the icon inside the pad, and pins the badge to the pad. It needs
 * the panel to have been sized first.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Scaling;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.effects.AnimatedImage;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.util.ScaleUtil;
import com.framework.core.service.ServiceLocator;

public class BubblePanel extends WidgetGroup {

    private float prefWidth, prefHeight;
    /**
     * True until computePrefSize runs. invalidate sets it again so the next getPrefWidth or
     * getPrefHeight recomputes from the pad.
     */
    private boolean dirty = true;
    protected AnimatedImage icon;
    private Image pad;
    private Image updateBadge;

    public BubblePanel(AnimatedDrawable icon) {
        this.icon = new AnimatedImage(icon);
        this.icon.setScaling(Scaling.fit);
        this.pad = createPad();
        final Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
        this.updateBadge = new Image(skin.getDrawable("text_update"));
        this.updateBadge.pack();

        // Adding order is drawing order: pad behind, icon over it, badge on top.
        addActor(pad);
        addActor(this.icon);
        addActor(updateBadge);
        updateBadge.setVisible(false);
    }

    /**
     * Overridable so a subclass can supply another pad. It is called from the constructor, so an
     * override runs before the subclass's own field initializers.
     */
    protected Image createPad() {
        final Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
        final Image pad = new Image(skin.getRegion("bubble_pad"));
        pad.setScaling(Scaling.fit);
        return pad;
    }

    public void setIcon(AnimatedDrawable drawable) {
        this.icon.setDrawable(drawable);
    }

    public void setBadgeVisible(boolean visible) {
        updateBadge.setVisible(visible);
    }

    /**
     * Only the pad decides the size, so the icon and badge never enlarge the panel.
     */
    protected void computePrefSize() {
        dirty = false;

        float w = pad.getPrefWidth();
        float h = pad.getPrefHeight();

        prefWidth = w;
        prefHeight = h;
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

        float pw = pad.getPrefWidth();
        float ph = pad.getPrefHeight();
        // Compares against the cached preferred size. When the panel is narrower or shorter than
        // that, the pad is scaled by the factor ScaleUtil.fitScale returns for the pad's size and
        // the available size.
        if (w < prefWidth || h < prefHeight) {
            float k = ScaleUtil.fitScale(pw, ph, w, h);
            pw = pw * k;
            ph = ph * k;
        }

        // The pad is centred in the panel whatever its final size.
        pad.setBounds((w - pw) * 0.5f, (h - ph) * 0.5f, pw, ph);

        // the icon may take at most 70% of the pad in each direction
        float iw = icon.getPrefWidth();
        float ih = icon.getPrefHeight();

        // Example: a 200x100 pad gives a 140x70 limit. A 180x50 icon is too wide and gets scaled,
        // while a 100x60 icon is left as is.
        if (iw > pw * 0.7f || ih > ph * 0.7f) {
            float k = ScaleUtil.fitScale(iw, ih, pw * 0.7f, ph * 0.7f);
            iw = iw * k;
            ih = ih * k;
        }

        // Centred on the pad, then raised by 5% of the pad height so the icon sits slightly above
        // the middle.
        icon.setBounds((pw - iw) * 0.5f + pad.getX(), (ph - ih) * 0.5f + pad.getY() + ph * 0.05f, iw, ih);

        // The badge keeps its packed size and hugs the pad's left edge, with its top 10 units
        // below the pad's top.
        updateBadge.setPosition(pad.getX(), pad.getY() + pad.getHeight() - updateBadge.getHeight() - 10);
    }
}
