package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class RatioComponent extends ResettableComponent {

    public float energy;
    public float limit;
    public float distanceLen2Threshold = 150;
    public float primary;
    public float secondary;
    public float growthRate;
    public float activityRate;

    /**
     * For example, energy 30 and limit 150 give 0.2. A limit of 0 yields Infinity, or NaN when
     * energy is also 0.
     */
    public float getRatio() {
        return energy / limit;
    }

    @Override
    public void reset() {
        secondary = 0;
        primary = 0;
    }
}
