package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;
import com.artemis.Entity;
import com.badlogic.gdx.utils.ObjectMap;

public class VelocityComponent extends PooledComponent {

    public ObjectMap<EffectType, Entity> effects;

    public VelocityComponent() {
        effects = new ObjectMap<>();
    }

    /**
     * A missing key is ignored. f() runs on the removed value only when its a is not -1.
     */
    public void removeEffect(EffectType effectType) {
        final Entity effect = effects.remove(effectType);
        if (effect != null && effect.isActive()) {
            effect.deleteFromWorld();
        }
    }

    /**
     * Putting over an existing key replaces the old value without calling f() on it.
     */
    public void putEffect(EffectType effectType, Entity effect) {
        effects.put(effectType, effect);
    }

    public Entity getEffect(EffectType effectType) {
        return effects.get(effectType);
    }

    /**
     * Unlike removeEffect, this calls f() on every value whatever its a, then empties the map.
     */
    @Override
    public void reset() {
        for (final Entity effect : effects.values()) {
            effect.deleteFromWorld();
        }
        effects.clear();
    }
}
