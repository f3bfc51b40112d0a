package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.artemis.Entity;

public class EffectHolderComponent extends ResettableComponent {

    public Entity effect;
    public float timeLeft;

    /**
     * effect is not set to null, so a second reset calls deleteFromWorld() on the same object
     * again. timeLeft is kept.
     */
    @Override
    public void reset() {
        if (effect != null) effect.deleteFromWorld();
    }
}
