package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;

public class StateHolder implements Component {
    public PlayerProgress state;

    @Override // com.ecs.Component
    public void reset() {
    }
}
