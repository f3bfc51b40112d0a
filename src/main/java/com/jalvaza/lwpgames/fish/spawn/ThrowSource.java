package com.jalvaza.lwpgames.fish.spawn;

/**
 * a schedule for throwing  entities
 *
 */
public interface ThrowSource {

    /**
     * Restarts the schedule so update runs it again from the beginning.
     */
    public abstract void reset();

    /**
     * update state and spawn objects if necessary as they were scheduled
     * @param dt time step
     * @return true if spawn schedule is complete
     */
    public abstract boolean update(float dt);
}
