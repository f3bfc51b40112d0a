package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class DelayComponent extends ResettableComponent {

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
