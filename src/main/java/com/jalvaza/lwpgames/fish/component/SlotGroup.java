package com.jalvaza.lwpgames.fish.component;

import com.artemis.Entity;
import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.badlogic.gdx.utils.Array;

/**
 * Up to capacity members held by one entity.
 */
public class SlotGroup extends ResettableComponent {
    public int capacity;
    public Array<Entity> members = new Array<Entity>();

    @Override
    public void reset() {
        this.members.clear();
    }
}
