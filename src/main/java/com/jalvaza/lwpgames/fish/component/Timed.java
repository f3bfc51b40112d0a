/*
 * Component with a grid cell, frame, count, speed, x, y, a target object and a lifetime defaulting
 * to -1; reset() restores lifetime -1, count 0, y 0, inactive and no target.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Timed extends ResettableComponent {
    public boolean active;
    public int col;
    public int count;
    public int frame;
    public float lifetime = -1.0f;
    public int row;
    public Object target;
    public float x;
    public float y;
    public float speed;

    @Override // com.ecs.Component
    public void reset() {
        this.target = null;
        this.y = 0.0f;
        this.active = false;
        this.lifetime = -1.0f;
        this.count = 0;
    }
}
