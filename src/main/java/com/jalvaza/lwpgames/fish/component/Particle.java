/*
 * Component carrying a libGDX particle effect with its name, path, loop flag, duration, a started
 * flag and a count range that defaults to 3 through 15.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

public class Particle extends ResettableComponent {
    public int minCount = 3;
    public int maxCount = 15;
    public ParticleEffect effect;
    public String name;
    public String path;
    public boolean started;
    public boolean loop;
    public float duration;

    @Override // com.ecs.Component
    public void reset() {
        // pooled effects go back to their pool
        if (this.effect instanceof ParticleEffectPool.PooledEffect) {
            ((ParticleEffectPool.PooledEffect) this.effect).free();
        }
        // Nulling the effect after freeing keeps a later reset() from freeing the same pooled
        // effect twice; an effect that is not pooled is only dropped.
        this.started = false;
        this.effect = null;
    }
}
