package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;
import com.jalvaza.effects.TrailBuilder;

public class Target implements Component {
    public TrailBuilder actor;

    @Override // com.ecs.Component
    public void reset() {
        this.actor = null;
    }
}
