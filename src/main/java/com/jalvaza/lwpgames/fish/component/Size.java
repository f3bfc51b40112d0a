package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class Size extends PooledComponent {
    public float height;
    public float width;

    @Override // com.ecs.Component
    public void reset() {
    }
}
