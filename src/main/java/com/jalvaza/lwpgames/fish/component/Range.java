package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class Range extends PooledComponent {
    public float minValue;
    public float maxValue;

    @Override // com.ecs.Component
    public void reset() {
        this.maxValue = 0.0f;
    }
}
