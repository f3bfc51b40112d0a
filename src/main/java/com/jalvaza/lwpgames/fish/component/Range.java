/*
 * Component with a minimum and a maximum value; reset() zeroes only maxValue and keeps minValue.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Range extends ResettableComponent {
    public float minValue;
    public float maxValue;

    @Override // com.ecs.Component
    public void reset() {
        this.maxValue = 0.0f;
    }
}
