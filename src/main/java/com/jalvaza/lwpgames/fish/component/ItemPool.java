/*
 * Pool that builds a fresh Slot whenever it has none free; Registry keeps one shared instance.
 */
package com.jalvaza.lwpgames.fish.component;

import com.badlogic.gdx.utils.Pool;

class ItemPool extends Pool<Slot> {
    @Override // com.badlogic.gdx.utils.Pool
    protected Slot newObject() {
        return new Slot();
    }
}
