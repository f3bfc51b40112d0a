package com.jalvaza.lwpgames.fish.system.event;

import com.artemis.World;
import com.artemis.systems.event.SystemEvent;

/**
 * Describes an class that can process events on a given entity.
 *
 */
public interface EventProcessor<T extends SystemEvent> {
    /**
     * BaseEventProcessor keeps this world for its subclasses' helpers.
     */
    public void initialize(World world);

    public void dispose();

    public void processEvent(T event, World world); 
}
