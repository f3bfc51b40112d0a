/*
 * Holds the current animation and its text. It starts with, and resets to, a shared placeholder
 * that draws no frame and counts as finished after 0.5 s of state time.
 */
package com.jalvaza.lwpgames.fish.animation;

import com.badlogic.gdx.graphics.g2d.Animation;

public class AnimationHolder implements AnimationControl {
    /**
     * Shared by every holder: a frame duration of 0.05 s and no key frames.
     */
    static final Animation IDLE_ANIMATION = new PlaceholderAnimation(0.05f);
    public Animation animation = IDLE_ANIMATION;
    public String text;

    @Override
    public float getFrameDuration() {
        return animation.getFrameDuration();
    }

    @Override
    public void setAnimation(Animation animation, String text) {
        this.animation = animation;
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean isFinished(float delta) {
        return animation.isAnimationFinished(delta);
    }

    @Override
    public void reset() {
        // Resets only the animation; text keeps its last value.
        animation = IDLE_ANIMATION;
    }

    @Override
    public String getCurrentName() {
        return text;
    }
}
