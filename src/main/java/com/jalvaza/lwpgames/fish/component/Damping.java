/*
 * Component holding a ratio that starts at 0.3 and that reset() restores to 0.3.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Damping extends ResettableComponent {
    public float ratio = 0.3f;

    @Override // com.ecs.Component
    public void reset() {
        this.ratio = 0.3f;
    }
}
