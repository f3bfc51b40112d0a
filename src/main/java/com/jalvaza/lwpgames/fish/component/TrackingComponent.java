package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.artemis.Entity;

public class TrackingComponent extends ResettableComponent {

    public Entity target;
    public float offsetX;
    public float offsetY;
    public int state = 0;

    public TrackingComponent() {}

    /**
     * Only state is cleared. target, offsetX and offsetY are kept.
     */
    @Override
    public void reset() {
        state = 0;
    }
}
