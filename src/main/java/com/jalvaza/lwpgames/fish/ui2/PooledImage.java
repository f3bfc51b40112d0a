/*
 * A non-touchable image that remembers its pool and plays a short pop-in and fade. After that,
 * FreeBubbleCallback frees it back to the pool.
 */
package com.jalvaza.lwpgames.fish.ui2;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.badlogic.gdx.utils.Scaling;
import com.gamekit.core.actions.ActionCallbacks;

public class PooledImage extends Image implements Poolable {

    final Pool<PooledImage> pool;

    public PooledImage(Drawable drawable, Scaling scaling, Pool<PooledImage> pool) {
        super(drawable, scaling);
        this.pool = pool;
        setTouchable(Touchable.disabled);
    }

    @Override
    public void reset() {
    }

    public void animateIn() {
        setScale(5, 5);
        getColor().a = 0;
        clearActions();
        // Starts at 5x scale and transparent, then shrinks to full size while fading in over 0.3s.
        // It holds for 0.3s and fades out in 0.2s, so it is freed after about 0.8s.
        addAction(sequence(
                parallel(scaleTo(1, 1, 0.3f), fadeIn(0.3f)),
                delay(0.3f),
                fadeOut(0.2f),
                ActionCallbacks.of(new FreeBubbleCallback(this))
        ));
    }

}
