package com.jalvaza.lwpgames.fish.spawn;

import com.artemis.World;

/**
 * spawns in four throws
 *
 */
public class FourStepSpawner extends ThrowSpawner {

    /** at build time, spawns are locked in */
    public FourStepSpawner(World context) {
        super(context);

        setDuration(3);
        schedule(.5f, ThrowSpec.regular(1));
        schedule(1.5f, ThrowSpec.regular(2));
        schedule(2, ThrowSpec.regular(2));
        // Eight objects in total, all within 2.5 seconds.
        schedule(2.5f, ThrowSpec.regular(3));
    }
}
