package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;
import com.jalvaza.lwpgames.fish.config.DecorateItem;

public class Holder implements Component {
    public DecorateItem entity;

    @Override // com.ecs.Component
    public void reset() {
    }
}
