package com.jalvaza.lwpgames.fish.component;

import com.a.b_2;

public class DelayComponent implements b_2 {

    public float delay;
    public float elapsed;
    public int index;

    /**
     * Only delay is cleared. elapsed and index carry over.
     */
    @Override
    public void reset() {
        delay = 0;
    }
}
