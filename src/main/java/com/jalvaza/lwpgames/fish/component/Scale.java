package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class Scale extends PooledComponent {
    public float scale;

    /**
     * scale is not restored. A new instance starts at 0.
     */
    @Override // com.ecs.Component
    public void reset() {
    }
}
