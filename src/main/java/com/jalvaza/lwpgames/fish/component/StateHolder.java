package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;

public class StateHolder extends PooledComponent {
    public PlayerProgress state;

    @Override // com.ecs.Component
    public void reset() {
    }
}
