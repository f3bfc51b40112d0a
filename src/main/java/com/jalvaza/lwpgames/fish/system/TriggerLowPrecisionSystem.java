/*
 * Once per unit of world time, advances each Offset counter by one. When the counter reaches y, it
 * sends a pooled EntityMessage for the entity through DispatchEventSystem.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.systems.IntervalEntityProcessingSystem;
import com.jalvaza.lwpgames.fish.component.Offset;
import com.jalvaza.lwpgames.fish.event.EntityMessage;
import com.badlogic.gdx.utils.Pools;

public class TriggerLowPrecisionSystem extends IntervalEntityProcessingSystem {
    ComponentMapper<Offset> tm;
    DispatchEventSystem dispatchEventSystem;

    public TriggerLowPrecisionSystem() {
        super(Aspect.getAspectForAll(Offset.class), 1);
    }

    @Override
    public void initialize() {
        super.initialize();
        tm =  world.getMapper(Offset.class);
        dispatchEventSystem = world.getSystem(DispatchEventSystem.class);
    }

    @Override
    protected void process(Entity entity) {
       Offset trigger = tm.get(entity);
        trigger.x += 1;
        if (trigger.x >= trigger.y) {
            // Subtracting keeps any excess; for example, with y = 3 the message goes out on every
            // third tick and x returns to 0.
            trigger.x = trigger.x - trigger.y;
            EntityMessage message = Pools.obtain(EntityMessage.class);
            message.entity = entity;
            dispatchEventSystem.sendEvent(message);
        }
    }

}
