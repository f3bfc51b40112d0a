/*
 * Runs a countdown every 0.1 seconds on each entity with a Timed component. When the countdown
 * completes, it queues event 202 through DispatchEventSystem, carrying the entity and its Timed
 * data. The Timed fields hold the state: active set to true skips the entity, y accumulates
 * elapsed time and x is the period.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.systems.IntervalEntityProcessingSystem;
import com.artemis.Entity;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Timed;
import com.jalvaza.lwpgames.fish.event.GenericMessage;

public class AttackFishSystem extends IntervalEntityProcessingSystem {

    DispatchEventSystem eventDispatcher;

    private static final float PROCESS_INTERVAL = 0.1f;

    public AttackFishSystem() {
        super(Aspect.getAspectForAll(Timed.class), PROCESS_INTERVAL);
    }

    /**
     * The interval given to the constructor (IntervalEntitySystem keeps it private).
     */
    protected float getInterval() {
        return PROCESS_INTERVAL;
    }

    @Override
    protected void initialize() {
        super.initialize();

        eventDispatcher = world.getSystem(DispatchEventSystem.class);
    }

    @Override
    protected void process(Entity entity) {
        Timed group = ResourceRegistry.shapeFamily.get(entity);
        if (!group.active) {
            // Adds the fixed interval instead of the frame delta, because the interval system
            // calls process once per 0.1 s; with x = 1 the event comes after about ten passes.
            group.y += getInterval();
            if (group.y >= group.x) {
                GenericMessage message = GenericMessage.obtain(202);
                message.payload = entity;
                message.extra = group;

                // y is reset before posting, and postEvent only queues, so the message is handled
                // on the dispatcher's next run, not here.
                group.y = 0;

                eventDispatcher.postEvent(message);
            }
        }
    }

}
