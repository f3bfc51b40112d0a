/*
 * Animation that draws nothing: getKeyFrame always returns null, and it counts as finished once
 * state time passes 0.2 seconds. The frames and frame duration passed to the constructor make no
 * difference to either result.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

class FinishingAnimation extends Animation {
    final WallpaperGame owner;

    FinishingAnimation( WallpaperGame owner, float frameDuration, TextureRegion... keyFrames) {
        super( frameDuration, keyFrames);
        this.owner = owner;
    }

    @Override
    public TextureRegion getKeyFrame(float stateTime) {
        return null;
    }

    @Override
    public boolean isAnimationFinished(float stateTime) {
        return stateTime > 0.2f;
    }
}
