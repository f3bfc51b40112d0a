package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;

public class Toggle implements Component {
    public boolean dirty;

    @Override // com.ecs.Component
    public void reset() {
        this.dirty = false;
    }
}
