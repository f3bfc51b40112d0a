/*
 * Component with a count and a time; reset() zeroes the count but keeps the time.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Tally extends ResettableComponent {
    public int count = 0;
    public float time;

    @Override // com.ecs.Component
    public void reset() {
        this.count = 0;
    }
}
