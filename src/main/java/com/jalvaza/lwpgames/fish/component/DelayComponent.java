package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class DelayComponent extends PooledComponent {

    public float duration;
    public float elapsed;
    public int mode;

    /**
     * Only duration is cleared. elapsed and mode carry over.
     */
    @Override
    public void reset() {
        duration = 0;
    }
}
