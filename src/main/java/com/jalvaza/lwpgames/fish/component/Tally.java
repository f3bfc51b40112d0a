package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;

public class Tally implements Component {
    public int count = 0;
    public float time;

    @Override // com.ecs.Component
    public void reset() {
        this.count = 0;
    }
}
