package com.jalvaza.lwpgames.fish.component;

import com.a.b_2;

public class AmountComponent implements b_2 {

    public float amount;

    /**
     * amount is not cleared and keeps its value across reset.
     */
    @Override
    public void reset() {
    }
}
