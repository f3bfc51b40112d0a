package com.jalvaza.lwpgames.fish.component;

import com.a.b_2;
import com.a.f;
import com.badlogic.gdx.utils.ObjectMap;

public class VelocityComponent implements b_2 {

    public ObjectMap<EffectType, f> effects;

    public VelocityComponent() {
        effects = new ObjectMap<>();
    }

    /**
     * A missing key is ignored. f() runs on the removed value only when its a is not -1.
     */
    public void removeEffect(EffectType effectType) {
        final f effect = effects.remove(effectType);
        if (effect != null && effect.a != -1) {
            effect.f();
        }
    }

    /**
     * Putting over an existing key replaces the old value without calling f() on it.
     */
    public void putEffect(EffectType effectType, f effect) {
        effects.put(effectType, effect);
    }

    public f getEffect(EffectType effectType) {
        return effects.get(effectType);
    }

    /**
     * Unlike removeEffect, this calls f() on every value whatever its a, then empties the map.
     */
    @Override
    public void reset() {
        for (final f effect : effects.values()) {
            effect.f();
        }
        effects.clear();
    }
}
