/*
 * Pooled event pairing an ItemType with an entity; resetForPooling nulls both, so a pooled
 * instance holds neither reference.
 */
package com.jalvaza.lwpgames.fish.event;

import com.artemis.Entity;
import com.artemis.systems.event.SystemEvent;
import com.jalvaza.lwpgames.fish.component.ItemType;

public class PairMessage extends SystemEvent {

    public ItemType data;
    public Entity entity;
    @Override
    protected void resetForPooling() {
        data = null;
        entity = null;
    }
}
