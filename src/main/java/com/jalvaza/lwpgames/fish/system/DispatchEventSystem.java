/*
 * Routes events to processors registered per event class, either at once through sendEvent or
 * deferred through postEvent. Posted events are queued under a lock, so other threads may post,
 * and the queue is drained on the next world pass. Every event sent is returned to its libGDX pool
 * after its processor runs.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.systems.event.SystemEvent;
import com.artemis.systems.VoidEntitySystem;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pools;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.jalvaza.lwpgames.fish.system.event.EventProcessor;

/**
 * 事件调度系统
 */
public class DispatchEventSystem extends VoidEntitySystem {

    /**
     * Lookup uses the event's exact runtime class, so a subclass needs its own registration.
     */
    private ObjectMap<Class<? extends SystemEvent>, EventProcessor<? extends SystemEvent>> eventProcessors = new ObjectMap<Class<? extends SystemEvent>, EventProcessor<? extends SystemEvent>>();
    private Array<SystemEvent> pendingEvents = new Array<SystemEvent>();
    /**
     * The events of the current run, taken out of pendingEvents so that events posted meanwhile
     * wait for the next run.
     */
    private final Array<SystemEvent> dispatchingEvents = new Array<SystemEvent>();

    @Override
    protected boolean checkProcessing() {
        // The system runs only when something has been posted.
        return pendingEvents.size > 0;
    }

    @Override
    public void initialize() {
        for (EventProcessor processor : eventProcessors.values()) {
            processor.initialize(world);
        }
    }

    public void postEmptyMessage(int id) {
        postEvent(GenericMessage.obtain(id));
    }

    public <T extends SystemEvent> void postEvent(T id) {
        synchronized (pendingEvents) {
            pendingEvents.add(id);
        }
    }

    @Override
    protected void processSystem() {
        // The lock is held only while copying, so processors and other threads can post while
        // events are dispatched.
        synchronized (pendingEvents) {
            dispatchingEvents.addAll(pendingEvents);
            pendingEvents.clear();
        }
        try {
            for (int i = 0, s = dispatchingEvents.size; i < s; i++) {
                SystemEvent event = dispatchingEvents.get(i);
                sendEvent(event);
            }
        } finally {
            // Clearing in finally keeps events from being dispatched again if a processor throws.
            dispatchingEvents.clear();
        }
    }

    /**
     * A second registration for the same class replaces the first. Processors registered before
     * the world exists are initialised later, in initialize().
     */
    public void registerEventProcessor(Class<? extends SystemEvent> event, EventProcessor<? extends SystemEvent> processor) {
        eventProcessors.put(event, processor);
        if (world != null) {
            processor.initialize(world);
        }
    }

    public void sendEmptyMessage(int id) {
        sendEvent(GenericMessage.obtain(id));
    }

    public <T extends SystemEvent> void sendEvent(T event) {
        // Events with no registered processor are still freed.
        EventProcessor processor = eventProcessors.get(event.getClass());
        try {
            if (processor != null) {
                processor.processEvent(event, world);
            }
        } finally {
            if (event == null) {
                System.err.println("recycler event is null.");
            }
            // Callers must not use an event after sending it, since it goes back to the pool.
            Pools.free(event);
        }
    }

}
