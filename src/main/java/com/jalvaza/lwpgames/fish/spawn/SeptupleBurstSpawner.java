/*
 * One throw of seven objects after 1.5 seconds, inside a 3-second schedule.
 */
package com.jalvaza.lwpgames.fish.spawn;

import com.artemis.World;

/**
 * throws 7 objects at once
 */
public class SeptupleBurstSpawner extends ThrowSpawner {

    public SeptupleBurstSpawner(World context) {
        super(context);
        setDuration(3);
        schedule(1.5f, ThrowSpec.regular(7));
    }

}
