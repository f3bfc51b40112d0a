package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;
import com.jalvaza.effects.TrailBuilder;

public class Target extends PooledComponent {
    public TrailBuilder actor;

    @Override // com.ecs.Component
    public void reset() {
        this.actor = null;
    }
}
