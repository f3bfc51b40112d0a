package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class Cell2 extends PooledComponent {
    public int frame;
    public float x;
    public float y;

    @Override // com.ecs.Component
    public void reset() {
    }
}
