/*
 * Builds a star by stacking a full image over an empty one, so hiding the full image shows the
 * empty star beneath. Transform is enabled, and the full star's origin is kept at its centre
 * whenever the size changes.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;

class StarImage extends Stack {
    Image emptyStar, fullStar;

    public StarImage() {
        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();

        addActor(emptyStar = new Image(skin.getDrawable("score_star_empty")));
        addActor(fullStar = new Image(skin.getDrawable("score_star_full")));
        setTransform(true);
    }

    public void hideFullStar() {
        fullStar.setVisible(false);
    }

    public void showFullStar() {
        fullStar.setVisible(true);
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        // fullStar is null until the constructor assigns it, so a size change before then skips
        // the origin update.
        if (fullStar != null)
            fullStar.setOrigin(getWidth() / 2, getHeight() / 2);
    }
}
