package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.artemis.Entity;
import com.badlogic.gdx.utils.ObjectMap;

public class VelocityComponent extends ResettableComponent {

    public ObjectMap<EffectType, Entity> effects;

    public VelocityComponent() {
        effects = new ObjectMap<>();
    }

    /**
     * A missing key is ignored. deleteFromWorld() runs on the removed value only while it is active.
     */
    public void removeEffect(EffectType effectType) {
        final Entity effect = effects.remove(effectType);
        if (effect != null && effect.isActive()) {
            effect.deleteFromWorld();
        }
    }

    /**
     * Putting over an existing key replaces the old value without deleting it.
     */
    public void putEffect(EffectType effectType, Entity effect) {
        effects.put(effectType, effect);
    }

    public Entity getEffect(EffectType effectType) {
        return effects.get(effectType);
    }

    /**
     * Unlike removeEffect, this deletes every value, active or not, then empties the map.
     */
    @Override
    public void reset() {
        for (final Entity effect : effects.values()) {
            effect.deleteFromWorld();
        }
        effects.clear();
    }
}
