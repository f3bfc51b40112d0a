/*
 * Component holding a PlayerProgress reference; reset() leaves that reference in place.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;

public class StateHolder extends ResettableComponent {
    public PlayerProgress state;

    @Override // com.ecs.Component
    public void reset() {
    }
}
