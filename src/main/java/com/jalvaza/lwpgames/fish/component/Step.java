package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;

public class Step implements Component {
    public int count = 1;
    public int index;
    public boolean started;
    public float x;
    public float y;
    public float z;

    @Override // com.ecs.Component
    public void reset() {
        this.count = 1;
        this.index = 0;
        this.started = false;
    }
}
