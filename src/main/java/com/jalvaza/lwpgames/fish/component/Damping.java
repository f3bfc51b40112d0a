package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class Damping extends PooledComponent {
    public float ratio = 0.3f;

    @Override // com.ecs.Component
    public void reset() {
        this.ratio = 0.3f;
    }
}
