/*
 * Six throws, ten objects in all, between 0.5 and 4 seconds of a five-second schedule.
 */
package com.jalvaza.lwpgames.fish.spawn;

import com.artemis.World;

/**
 * six throws of varying size over five seconds
 */
public class SevenStepSpawner extends ThrowSpawner {

    public SevenStepSpawner(World context) {
        super(context);

        setDuration(5);
        schedule(.5f, ThrowSpec.regular(2));
        schedule(1.5f, ThrowSpec.regular(3));
        schedule(2f, ThrowSpec.regular(1));
        schedule(3, ThrowSpec.regular(1));
        schedule(4, ThrowSpec.regular(2));
        // This shares time 4 with the previous throw, and update emits one throw per call, so it
        // goes out one update later.
        schedule(4, ThrowSpec.regular(1));
    }

}
