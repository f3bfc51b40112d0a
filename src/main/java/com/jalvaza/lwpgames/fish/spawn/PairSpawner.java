/*
 * Three-second schedule of four throws: single objects after 0.5 and 1 second, then pairs after
 * 1.5 and 2.5 seconds.
 */
package com.jalvaza.lwpgames.fish.spawn;

import com.artemis.World;

/** throws two singles, then two pairs */
public class PairSpawner extends ThrowSpawner {

    public PairSpawner(World context) {
        super(context);

        setDuration(3);
        schedule(.5f, ThrowSpec.regular(1));
        schedule(1, ThrowSpec.regular(1));
        schedule(1.5f, ThrowSpec.regular(2));
        schedule(2.5f, ThrowSpec.regular(2));
    }

}
