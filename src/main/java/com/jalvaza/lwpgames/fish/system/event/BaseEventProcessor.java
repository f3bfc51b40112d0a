/*
 * Base for event processors: initialize stores the world that subclasses and
 * getDispatchEventSystem rely on, and dispose does nothing by default.
 */
package com.jalvaza.lwpgames.fish.system.event;

import com.artemis.World;
import com.artemis.systems.event.SystemEvent;
import com.jalvaza.lwpgames.fish.system.DispatchEventSystem;

public abstract class BaseEventProcessor<T extends SystemEvent> implements
        EventProcessor<T> {
    protected World world;

    @Override
    public void dispose() {

    }

    /**
     * The system is looked up on each call rather than cached, so it needs initialize to have run.
     */
    public DispatchEventSystem getDispatchEventSystem() {
        return world.getSystem(DispatchEventSystem.class);
    }

    @Override
    public void initialize(World world) {
        this.world = world;
    }
}
