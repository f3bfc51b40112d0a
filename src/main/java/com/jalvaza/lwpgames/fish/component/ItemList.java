package com.jalvaza.lwpgames.fish.component;

import com.artemis.Component;
import com.badlogic.gdx.utils.Array;

public class ItemList implements Component {
    public int index;
    public Array<ItemType> items = new Array<>();

    @Override // com.ecs.Component
    public void reset() {
        this.items.clear();
    }
}
