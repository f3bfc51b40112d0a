package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

/**
 * Marks the tank entity; it carries no data.
 */
public class TankMarker extends ResettableComponent {

    @Override
    public void reset() {
    }
}
