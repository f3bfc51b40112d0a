/*
 * Five-second schedule whose throw sizes go 1, 1, 3, 2, 2, 1 between 1 and 4 seconds, leaving the
 * last second without throws.
 */
package com.jalvaza.lwpgames.fish.spawn;

import com.artemis.World;

/** ramp of increasing then decreasing throw sizes */
public class RampSpawner extends ThrowSpawner {

    public RampSpawner(World context) {
        super(context);

        setDuration(5);
        schedule(1, ThrowSpec.regular(1));
        schedule(1.5f, ThrowSpec.regular(1));
        schedule(2, ThrowSpec.regular(3));
        schedule(2.5f, ThrowSpec.regular(2));
        schedule(3, ThrowSpec.regular(2));
        schedule(4, ThrowSpec.regular(1));
    }

}
