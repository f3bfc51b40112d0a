package com.artemis.systems.event;

import com.badlogic.gdx.utils.Pool;

/**
 * Stand-in for the event base class of the Artemis fork the game was written against; no served
 * artemis-odb has it. Events are pooled with libGDX's Pools (obtained with Pools.obtain, freed by
 * DispatchEventSystem), and each message clears its own fields in resetForPooling().
 */
public abstract class SystemEvent implements Pool.Poolable {

    protected void resetForPooling() {
    }

    @Override
    public void reset() {
        resetForPooling();
    }
}
