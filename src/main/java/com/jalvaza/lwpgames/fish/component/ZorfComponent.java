package com.jalvaza.lwpgames.fish.component;

import com.a.b_2;

public class ZorfComponent implements b_2 {

    public int slot1, slot2;
    public float probability1, probability2;
    public float elapsed;
    public float interval;

    public ZorfComponent() {

    }

    /**
     * Nothing is cleared here, so every field keeps its value across reset.
     */
    @Override
    public void reset() {

    }

    @Override
    public String toString() {
        // String.format uses the default locale, so the decimal separator in %f can vary.
        return String.format("slot1=%d p1=%f, slot2=%d p2=%f , elapsed=%f interval=%f", slot1, probability1, slot2,
                probability2, elapsed, interval);
    }
}
