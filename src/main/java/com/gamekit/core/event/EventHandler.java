package com.gamekit.core.event;

/**
 * Receives the events of an EventBus or a BehaviorEngine.
 */
public interface EventHandler {

    /**
     * Returns true when the event is consumed; later handlers then do not see it.
     */
    boolean handle(Event event);
}
