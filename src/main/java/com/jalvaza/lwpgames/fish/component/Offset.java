package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;

public class Offset implements Component {
    public float x;
    public float y;

    @Override // com.ecs.Component
    public void reset() {
    }
}
