/*
 * Component holding one float value that reset() sets back to zero.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Accumulator extends ResettableComponent {
    public float value;

    @Override // com.ecs.Component
    public void reset() {
        this.value = 0.0f;
    }
}
