/*
 * Component with a frame number and an x, y position; reset() leaves every field unchanged.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Cell2 extends ResettableComponent {
    public int frame;
    public float x;
    public float y;

    @Override // com.ecs.Component
    public void reset() {
    }
}
