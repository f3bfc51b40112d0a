/*
 * Component with a single scale value that reset() leaves unchanged.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Scale extends ResettableComponent {
    public float scale;

    @Override // com.ecs.Component
    public void reset() {
    }
}
