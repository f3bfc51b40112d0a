package com.jalvaza.lwpgames.fish.component;

import com.a.b_2;
import com.badlogic.gdx.utils.Array;

public class PositionComponent implements b_2 {
    public Array<ItemType> items = new Array<ItemType>();
    public boolean removed;
    public boolean dirty;
    public boolean enabled;

    public int count;
    public int targetIndex;

    /**
     * Items are dropped silently while enabled is false.
     */
    public void addItem(ItemType item) {
        if (this.enabled) {
            items.add(item);
        }
    }

    /**
     * After reset, targetIndex is -1, but a new instance starts at 0. removed, dirty, enabled and
     * count keep their values.
     */
    @Override
    public void reset() {
        targetIndex = -1;
        items.clear();
    }
}
