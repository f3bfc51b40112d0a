package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;
import com.jalvaza.lwpgames.fish.config.DecorateItem;

public class Holder extends PooledComponent {
    public DecorateItem entity;

    @Override // com.ecs.Component
    public void reset() {
    }
}
