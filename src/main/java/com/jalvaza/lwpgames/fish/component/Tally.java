package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class Tally extends PooledComponent {
    public int count = 0;
    public float time;

    @Override // com.ecs.Component
    public void reset() {
        this.count = 0;
    }
}
