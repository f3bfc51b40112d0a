package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;
import com.artemis.Entity;

public class TrackingComponent extends PooledComponent {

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
