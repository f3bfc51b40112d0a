/*
 * Contract for holding a current libGDX Animation with a text name, reporting its frame duration
 * and finish state, and resetting it.
 */
package com.jalvaza.lwpgames.fish.animation;

import com.badlogic.gdx.graphics.g2d.Animation;

public interface AnimationControl {
    float getFrameDuration();

    void setAnimation(Animation animation, String text);

    boolean isFinished(float delta);

    void reset();

    String getCurrentName();
}
