/*
 * One rating star: a Stack with an empty-star image under a full-star image. hideFullStar hides
 * the full star. animateFullStar shows it, collapses it to scale zero, waits the given delay and
 * springs it back to full size. Transform is on, and the full star's origin follows the center on
 * every resize, so scaling grows from the middle.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.framework.core.service.ServiceLocator;

class StarImage extends Stack {
    Image emptyStar, fullStar;

    public StarImage() {
        Skin textureSkin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();

        addActor(emptyStar = new Image(textureSkin.getDrawable("score_star_empty")));

        addActor(fullStar = new Image(textureSkin.getDrawable("score_star_full")));

        // Lets the rotation and scale that StarRatingWidget sets on this group apply to its child
        // images.
        setTransform(true);
    }

    public void hideFullStar() {
        fullStar.setVisible(false);
    }

    /**
     * Clearing actions first keeps a restart from running alongside an earlier pop; SwingOut(7)
     * overshoots, then settles within 0.4 seconds.
     */
    public void animateFullStar(float delay) {
        fullStar.clearActions();
        fullStar.setVisible(true);

        SequenceAction a = Actions.sequence(Actions.scaleTo(0, 0), Actions.delay(delay),
                Actions.scaleTo(1, 1, 0.4f, new Interpolation.SwingOut(7)));
        fullStar.addAction(a);
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        // Guards any resize that arrives before the constructor has assigned fullStar.
        if (fullStar != null) {
            fullStar.setOrigin(getWidth() / 2, getHeight() / 2);
        }
    }
}
