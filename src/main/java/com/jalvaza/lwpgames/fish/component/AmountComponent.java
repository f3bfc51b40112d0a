package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class AmountComponent extends PooledComponent {

    public float amount;

    /**
     * amount is not cleared and keeps its value across reset.
     */
    @Override
    public void reset() {
    }
}
