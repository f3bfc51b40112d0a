package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class RenderComponent extends PooledComponent {
    public float power;

    @Override
    public void reset() {
        this.power = 0.0f;
    }
}
