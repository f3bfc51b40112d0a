/*
 * Component with row, column, count, size, spacing, position, a frame index and an origin Entity;
 * reset() zeroes only frameIndex and x, keeping y, origin and the rest.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.artemis.Entity;

public class Layout2 extends ResettableComponent {
    public int column;
    public int count;
    public int frameIndex;
    public float height;
    public int row;
    public float spacing;
    public float width;
    public float x;
    public float y;
    public Entity origin;

    @Override // com.ecs.Component
    public void reset() {
        this.frameIndex = 0;
        this.x = 0.0f;
    }
}
