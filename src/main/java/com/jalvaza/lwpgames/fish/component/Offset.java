/*
 * Component with an x, y offset; reset() leaves both values unchanged.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Offset extends ResettableComponent {
    public float x;
    public float y;

    @Override // com.ecs.Component
    public void reset() {
    }
}
