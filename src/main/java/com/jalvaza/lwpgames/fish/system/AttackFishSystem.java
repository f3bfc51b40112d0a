package com.jalvaza.lwpgames.fish.system;

import com.a.a_2;
import com.a.c.c;
import com.a.f;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Timed;
import com.jalvaza.lwpgames.fish.event.GenericMessage;

public class AttackFishSystem extends c {

    DispatchEventSystem eventDispatcher;

    public AttackFishSystem() {
        super(a_2.c(Timed.class), 0.1f);
    }

    @Override
    protected void initialize() {
        super.initialize();

        eventDispatcher = world.b(DispatchEventSystem.class);
    }

    /**
     * Runs every 0.1 s of interval time. While inactive, y accumulates until it reaches x, then
     * message 202 is posted and the counter starts again.
     */
    @Override
    protected void process(f entity) {
        Timed group = ResourceRegistry.shapeFamily.a(entity);
        if (!group.active) {
            group.y += getInterval();
            if (group.y >= group.x) {
                GenericMessage message = GenericMessage.obtain(202);
                message.payload = entity;
                message.extra = group;

                // Reset before posting, so the count restarts even though the event is only queued
                // here.
                group.y = 0;

                eventDispatcher.postEvent(message);
            }
        }
    }

}
