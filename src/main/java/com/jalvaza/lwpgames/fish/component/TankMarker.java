package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

/**
 * Marks the tank entity; it carries no data.
 */
public class TankMarker extends PooledComponent {

    @Override
    public void reset() {
    }
}
