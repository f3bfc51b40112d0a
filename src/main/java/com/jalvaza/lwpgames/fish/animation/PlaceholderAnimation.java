package com.jalvaza.lwpgames.fish.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Frameless animation: getKeyFrame always returns null, so a caller that draws frames must skip a
 * null frame.
 */
class PlaceholderAnimation extends Animation {
    PlaceholderAnimation(float frameDuration, TextureRegion... keyFrames) {
        super(frameDuration, keyFrames);
    }

    @Override
    public TextureRegion getKeyFrame(float stateTime) {
        return null;
    }

    // counts as finished after half a second, without drawing any frame
    @Override
    public boolean isAnimationFinished(float stateTime) {
        return stateTime > 0.5f;
    }
}
