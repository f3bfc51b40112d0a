package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;

public class Index implements Component {
    public int index;

    @Override // com.ecs.Component
    public void reset() {
    }
}
