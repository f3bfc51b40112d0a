package com.jalvaza.lwpgames.fish.component;

import com.a.b_2;
import com.a.f;

public class EffectHolderComponent implements b_2 {

    public f effect;
    public float timer;

    /**
     * effect is not set to null, so a second reset calls f() on the same object again. timer is
     * kept.
     */
    @Override
    public void reset() {
        if (effect != null) effect.f();
    }
}
