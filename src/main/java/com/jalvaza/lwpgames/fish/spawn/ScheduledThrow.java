package com.jalvaza.lwpgames.fish.spawn;

/** event representing the scheduled throw of some objects */
public class ScheduledThrow {
    /** time to throw, since start of schedule */
    float time;

    /** specification of what to throw */
    ThrowSpec spec;

    /** create event */
    public ScheduledThrow(float time, ThrowSpec spec) {
        super();
        // Time is in seconds, measured against elapsed since the last reset.
        this.time = time;
        this.spec = spec;
    }
}
