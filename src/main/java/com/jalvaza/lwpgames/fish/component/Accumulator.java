package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class Accumulator extends PooledComponent {
    public float value;

    @Override // com.ecs.Component
    public void reset() {
        this.value = 0.0f;
    }
}
