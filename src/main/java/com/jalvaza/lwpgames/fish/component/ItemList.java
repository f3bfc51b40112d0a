/*
 * Component holding a list of ItemType and an index; reset() empties the list but keeps the index
 * and the same Array instance.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.badlogic.gdx.utils.Array;

public class ItemList extends ResettableComponent {
    public int index;
    public Array<ItemType> items = new Array<>();

    @Override // com.ecs.Component
    public void reset() {
        this.items.clear();
    }
}
