package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

/**
 * Has no fields, so reset has nothing to restore.
 */
public class NullComponent extends PooledComponent {
    @Override // com.ecs.Component
    public void reset() {
    }
}
