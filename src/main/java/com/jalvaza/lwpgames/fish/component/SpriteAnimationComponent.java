package com.jalvaza.lwpgames.fish.component;

import com.a.b_2;

/**
 * Sprite Animation Component
 */
public class SpriteAnimationComponent implements b_2 {

    /** Animation frame */
    public int frame;
    /** Time elapsed on current frame */
    public float elapsed;
    /** TTL for current frame */
    public float duration;

    /**
     * Only frame is cleared. elapsed and duration carry over into the next use.
     */
    @Override
    public void reset() {
        this.frame = 0;
    }
}
