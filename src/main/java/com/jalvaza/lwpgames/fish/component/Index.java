package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class Index extends PooledComponent {
    public int index;

    @Override // com.ecs.Component
    public void reset() {
    }
}
