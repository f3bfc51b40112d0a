package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;

public class Accumulator implements Component {
    public float value;

    @Override // com.ecs.Component
    public void reset() {
        this.value = 0.0f;
    }
}
