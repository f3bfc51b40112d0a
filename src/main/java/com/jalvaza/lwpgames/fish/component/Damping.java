package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;

public class Damping implements Component {
    public float ratio = 0.3f;

    @Override // com.ecs.Component
    public void reset() {
        this.ratio = 0.3f;
    }
}
