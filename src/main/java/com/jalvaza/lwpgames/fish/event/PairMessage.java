package com.jalvaza.lwpgames.fish.event;

import com.a.f;
import com.a.c.a.a_2;
import com.jalvaza.lwpgames.fish.component.ItemType;

/**
 * Pairs an entity with an ItemType.
 */
public class PairMessage extends a_2 {

    public ItemType data;
    public f entity;
    @Override
    protected void a() {
        // Both references are dropped so a reused message holds neither.
        data = null;
        entity = null;
    }
}
