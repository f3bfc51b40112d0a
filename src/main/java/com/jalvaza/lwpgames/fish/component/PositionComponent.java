package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.badlogic.gdx.utils.Array;

public class PositionComponent extends ResettableComponent {
    public Array<ItemType> addItem = new Array<ItemType>();
    public boolean acceptsCoins;
    public boolean acceptsItems;
    public boolean enabled;

    public int count;
    public int targetIndex;

    /**
     * Items are dropped silently while enabled is false.
     */
    public void addItem(ItemType item) {
        if (this.enabled) {
            addItem.add(item);
        }
    }

    /**
     * After reset, targetIndex is -1, but a new instance starts at 0. acceptsCoins, acceptsItems, enabled and
     * count keep their values.
     */
    @Override
    public void reset() {
        targetIndex = -1;
        addItem.clear();
    }
}
