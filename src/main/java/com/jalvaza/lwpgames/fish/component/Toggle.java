/*
 * Component with a single dirty flag that reset() clears to false.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Toggle extends ResettableComponent {
    public boolean dirty;

    @Override // com.ecs.Component
    public void reset() {
        this.dirty = false;
    }
}
