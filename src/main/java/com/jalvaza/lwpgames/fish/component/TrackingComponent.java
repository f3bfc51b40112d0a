package com.jalvaza.lwpgames.fish.component;

import com.a.b_2;
import com.a.f;

public class TrackingComponent implements b_2 {

    public f target;
    public float range;
    public float speed;
    public int state = 0;

    public TrackingComponent() {}

    /**
     * Only state is cleared. target, range and speed are kept.
     */
    @Override
    public void reset() {
        state = 0;
    }
}
