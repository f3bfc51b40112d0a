/*
 * Component with a count defaulting to 1, an index, four flags and an x, y, z position; reset()
 * restores count 1, index 0 and started false, and keeps the rest.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Step extends ResettableComponent {
    public int count = 1;
    public int index;
    public boolean started;
    public boolean enabled;
    public boolean touched;
    public boolean special;
    public float x;
    public float y;
    public float z;

    @Override // com.ecs.Component
    public void reset() {
        this.count = 1;
        this.index = 0;
        this.started = false;
    }
}
