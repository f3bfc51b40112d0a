/*
 * Poolable record with an id, a value, an age and a lifetime timer; update adds delta to age on
 * every call, but to elapsed only while lifetime is non-zero.
 */
package com.jalvaza.lwpgames.fish.component;

import com.badlogic.gdx.utils.Pool;

public class Slot implements Pool.Poolable {
    public float age;
    public float elapsed;
    public int id;
    public float lifetime;
    public float value;

    /**
     * Package-private, so code outside this package gets slots through Registry.obtain.
     */
    Slot() {
    }

    public void update(float delta) {
        this.age += delta;
        if (this.lifetime != 0.0f) {
            this.elapsed += delta;
        }
    }

    @Override // com.badlogic.gdx.utils.Pool.Poolable
    public void reset() {
        this.age = 0.0f;
        this.elapsed = 0.0f;
        this.lifetime = 0.0f;
        this.value = 0.0f;
    }
}
