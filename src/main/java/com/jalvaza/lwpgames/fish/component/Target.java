/*
 * Component holding a TrailBuilder reference that reset() sets to null.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.jalvaza.effects.TrailBuilder;

public class Target extends ResettableComponent {
    public TrailBuilder actor;

    @Override // com.ecs.Component
    public void reset() {
        this.actor = null;
    }
}
