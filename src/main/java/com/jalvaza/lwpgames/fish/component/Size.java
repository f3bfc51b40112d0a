package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;

public class Size implements Component {
    public float height;
    public float width;

    @Override // com.ecs.Component
    public void reset() {
    }
}
