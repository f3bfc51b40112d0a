/*
 * Component mapping int ids to Slot objects. Every Slot comes from one static ItemPool that all
 * Registry instances share. obtain hands out a pooled Slot with its id already set, and put stores
 * that slot under its id. remove frees the slot for that id back to the pool, and reset frees
 * every stored slot and empties the map.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Pool;

public class Registry extends ResettableComponent {
    public IntMap<Slot> byId = new IntMap<>();
    private static Pool<Slot> pool = new ItemPool();

    public static Slot obtain(int id) {
        Slot slot = pool.obtain();
        slot.id = id;
        return slot;
    }

    public Slot get(int id) {
        return this.byId.get(id);
    }

    public void put(Slot slot) {
        this.byId.put(slot.id, slot);
    }

    public boolean contains(int id) {
        return this.byId.containsKey(id);
    }

    public void remove(int id) {
        Slot slot = this.byId.remove(id);
        if (slot != null) {
            pool.free(slot);
        }
    }

    @Override // com.ecs.Component
    public void reset() {
        for (Slot slot : this.byId.values()) {
            pool.free(slot);
        }
        this.byId.clear();
    }
}
