/*
 * One throw of five objects once elapsed passes 1.5 seconds, in a 3-second schedule.
 */
package com.jalvaza.lwpgames.fish.spawn;

import com.artemis.World;

/** throws 5 objects at once */
public class QuintBurstSpawner extends ThrowSpawner {

    public QuintBurstSpawner(World context) {
        super(context);

        setDuration(3);
        schedule(1.5f, ThrowSpec.regular(5));
    }

}
