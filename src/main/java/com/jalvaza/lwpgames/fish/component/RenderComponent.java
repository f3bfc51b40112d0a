/*
 * Holds one float, power, which reset sets back to zero for reuse.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class RenderComponent extends ResettableComponent {
    public float power;

    @Override
    public void reset() {
        this.power = 0.0f;
    }
}
