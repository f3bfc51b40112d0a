package com.gamekit.core.behavior;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.gamekit.core.event.Event;
import com.gamekit.core.event.EventHandler;

/**
 * The live wallpaper's event dispatcher. dispatch queues an event from any thread; update, called
 * every tick, hands each event whose delay has run out to the attached handler, in posting order.
 */
public class BehaviorEngine {

    private final Array<Event> events = new Array<Event>();

    /**
     * Due time in milliseconds of the event at the same index in events.
     */
    private final Array<Long> dueTimes = new Array<Long>();

    private final Array<Event> ready = new Array<Event>();

    private EventHandler handler;

    /**
     * Forgets the handler and drops the queued events.
     */
    public synchronized void reset() {
        handler = null;
        events.clear();
        dueTimes.clear();
    }

    public synchronized void attach(EventHandler handler) {
        this.handler = handler;
    }

    /**
     * delay is in milliseconds; zero or less delivers on the next update.
     */
    public synchronized void dispatch(int id, Object data, int delay) {
        events.add(new Event(id, data));
        dueTimes.add(TimeUtils.millis() + Math.max(delay, 0));
    }

    public void update() {
        EventHandler target;
        synchronized (this) {
            target = handler;
            long now = TimeUtils.millis();
            for (int i = 0; i < events.size; ) {
                if (dueTimes.get(i) <= now) {
                    ready.add(events.removeIndex(i));
                    dueTimes.removeIndex(i);
                } else {
                    i++;
                }
            }
        }
        // Handled outside the lock, so a handler may dispatch again.
        for (int i = 0; i < ready.size; i++) {
            if (target != null) {
                target.handle(ready.get(i));
            }
        }
        ready.clear();
    }
}
