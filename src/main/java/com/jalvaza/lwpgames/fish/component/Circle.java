package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class Circle extends PooledComponent {
    public String label;
    /**
     * New instances get radius 150. reset leaves radius, spacing and label unchanged.
     */
    public float radius = 150.0f;
    public float spacing;

    @Override // com.ecs.Component
    public void reset() {
    }
}
