package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;

public class Range implements Component {
    public float minValue;
    public float maxValue;

    @Override // com.ecs.Component
    public void reset() {
        this.maxValue = 0.0f;
    }
}
