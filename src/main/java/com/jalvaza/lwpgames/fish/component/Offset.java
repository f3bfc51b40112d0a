package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class Offset extends PooledComponent {
    public float x;
    public float y;

    @Override // com.ecs.Component
    public void reset() {
    }
}
