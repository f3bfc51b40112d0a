/*
 * Single-object throws scheduled at each half second from 0.5 to 3 seconds, with a 3-second
 * duration.
 */
package com.jalvaza.lwpgames.fish.spawn;

import com.artemis.World;

/** throws 1 object every half second for 3 seconds */
public class SteadySpawner extends ThrowSpawner {

    public SteadySpawner(World context) {
        super(context);
        setDuration(3);
        // A throw fires on the first update whose elapsed time is strictly past its scheduled
        // time.
        schedule(.5f, ThrowSpec.regular(1));
        schedule(1, ThrowSpec.regular(1));
        schedule(1.5f, ThrowSpec.regular(1));
        schedule(2, ThrowSpec.regular(1));
        schedule(2.5f, ThrowSpec.regular(1));
        schedule(3, ThrowSpec.regular(1));
    }

}
