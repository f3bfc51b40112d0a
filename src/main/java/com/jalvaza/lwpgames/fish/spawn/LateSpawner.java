/*
 * Three-second schedule of two throws of two objects each, after 0.5 and 1.5 seconds, then idle.
 */
package com.jalvaza.lwpgames.fish.spawn;

import com.artemis.World;

/** throws 2 objects, then 2 more */
public class LateSpawner extends ThrowSpawner {

    public LateSpawner(World context) {
        super(context);

        setDuration(3);
        schedule(.5f, ThrowSpec.regular(2));
        schedule(1.5f, ThrowSpec.regular(2));
    }

}
