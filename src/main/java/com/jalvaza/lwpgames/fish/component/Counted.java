/*
 * Component pairing an ItemType with a count; reset() sets the type to null and the count to zero.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Counted extends ResettableComponent {
    public int count;
    public ItemType state;

    @Override // com.ecs.Component
    public void reset() {
        this.state = null;
        this.count = 0;
    }
}
