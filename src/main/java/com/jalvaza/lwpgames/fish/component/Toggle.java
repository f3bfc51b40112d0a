package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class Toggle extends PooledComponent {
    public boolean dirty;

    @Override // com.ecs.Component
    public void reset() {
        this.dirty = false;
    }
}
