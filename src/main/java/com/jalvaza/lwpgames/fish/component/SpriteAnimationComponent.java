package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

/**
 * Sprite Animation Component
 */
public class SpriteAnimationComponent extends ResettableComponent {

    /** Animation state */
    public int state;
    /** Time elapsed on current frame */
    public float elapsed;
    /** TTL for current frame */
    public float duration;

    /**
     * Only state is cleared. elapsed and duration carry over into the next use.
     */
    @Override
    public void reset() {
        this.state = 0;
    }
}
