/*
 * Component with a width and a height; reset() leaves both unchanged.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Size extends ResettableComponent {
    public float height;
    public float width;

    @Override // com.ecs.Component
    public void reset() {
    }
}
