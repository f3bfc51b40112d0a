package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;

public class Cell2 implements Component {
    public int frame;
    public float x;
    public float y;

    @Override // com.ecs.Component
    public void reset() {
    }
}
