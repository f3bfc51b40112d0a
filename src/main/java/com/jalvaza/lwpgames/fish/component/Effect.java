/*
 * Component referring to a libGDX ParticleEffect with a name, duration and loop flag; reset()
 * drops only the effect reference.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class Effect extends ResettableComponent {
    public float duration;
    public ParticleEffect effect;
    public boolean loop = true;
    public String name;

    @Override // com.ecs.Component
    public void reset() {
        this.effect = null;
    }
}
