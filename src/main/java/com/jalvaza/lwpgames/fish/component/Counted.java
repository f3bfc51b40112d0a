package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class Counted extends PooledComponent {
    public int count;
    public ItemType state;

    @Override // com.ecs.Component
    public void reset() {
        this.state = null;
        this.count = 0;
    }
}
