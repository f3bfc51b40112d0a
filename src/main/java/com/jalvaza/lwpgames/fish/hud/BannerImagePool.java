package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Scaling;
import com.jalvaza.lwpgames.fish.ui2.PooledImage;

/**
 * Pool of the combo banners GameHud.showBanner pops up; each banner frees itself back here when
 * its animation ends.
 */
class BannerImagePool extends Pool<PooledImage> {
    final GameHud hud;

    BannerImagePool(GameHud hud) {
        this.hud = hud;
    }

    @Override
    protected PooledImage newObject() {
        return new PooledImage(null, Scaling.fit, this);
    }
}
