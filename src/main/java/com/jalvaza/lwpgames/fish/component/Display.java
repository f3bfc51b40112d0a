/*
 * Component with visibility, size, rotation, scale, alpha, type and state; reset() restores only
 * type 0, state 1 and active, and keeps the rest.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Display extends ResettableComponent {
    public float alpha;
    public boolean visible;
    public float width;
    public float height;
    public float rotation;
    public float scale;
    public boolean active;
    public int type;
    public int state;

    @Override // com.ecs.Component
    public void reset() {
        this.type = 0;
        this.state = 1;
        this.active = true;
    }
}
