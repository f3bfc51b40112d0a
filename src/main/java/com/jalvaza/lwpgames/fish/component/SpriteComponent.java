package com.jalvaza.lwpgames.fish.component;

import com.a.b_2;

public class SpriteComponent implements b_2 {
    public float alpha;
    public float rotation;

    public boolean flipped;
    public int layer;
    public boolean visible;

    /**
     * alpha and visible are not touched here and keep their previous values.
     */
    @Override
    public void reset() {
        flipped = false;
        rotation = 0f;
        layer = 0;
    }
}
