package com.jalvaza.lwpgames.fish.component;

import com.a.b_2;

public class RatioComponent implements b_2 {

    public float value;
    public float total;
    public float max = 150;
    public float cooldown;
    public float progress;

    /**
     * For example, value 30 and total 150 give 0.2. A total of 0 yields Infinity, or NaN when
     * value is also 0.
     */
    public float getRatio() {
        return value / total;
    }

    @Override
    public void reset() {
        progress = 0;
        cooldown = 0;
    }
}
