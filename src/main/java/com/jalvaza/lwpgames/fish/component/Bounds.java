/*
 * Component with a position and a min/max box that starts inverted, with min at the largest float
 * and max at its negative, so any real coordinate compared against either edge replaces it.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Bounds extends ResettableComponent {
    public float minX = Float.MAX_VALUE;
    public float minY = Float.MAX_VALUE;
    public float maxX = -3.4028235E38f;
    public float maxY = -3.4028235E38f;
    public float x;
    public float y;

    @Override // com.ecs.Component
    public void reset() {
        this.y = 0.0f;
        this.x = 0.0f;
        this.minY = Float.MAX_VALUE;
        this.minX = Float.MAX_VALUE;
        this.maxY = -3.4028235E38f;
        this.maxX = -3.4028235E38f;
    }
}
