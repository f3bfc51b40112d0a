/*
 * Component holding an x, y position that setPosition sets in one call; reset() leaves the
 * position unchanged.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Point extends ResettableComponent {
    public float x;
    public float y;

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override // com.ecs.Component
    public void reset() {
    }
}
