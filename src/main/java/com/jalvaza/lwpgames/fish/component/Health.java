/*
 * Component with current and maximum health; consume subtracts and clamps the value at zero, so
 * isAlive turns false once the value reaches zero.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Health extends ResettableComponent {
    public float value;
    public float max;

    public float getRatio() {
        // With value 30 and max 120 this returns 0.25.
        return this.value / this.max;
    }

    public void consume(int amount) {
        this.value -= (float) amount;
        if (this.value < 0.0f) {
            this.value = 0.0f;
        }
    }

    public boolean isAlive() {
        return this.value > 0.0f;
    }

    @Override // com.ecs.Component
    public void reset() {
    }
}
