/*
 * One throw of four objects once elapsed passes 1.5 seconds, within a 3-second schedule.
 */
package com.jalvaza.lwpgames.fish.spawn;

import com.artemis.World;

/** throws 4 objects at once */
public class QuadBurstSpawner extends ThrowSpawner {

    public QuadBurstSpawner(World context) {
        super(context);
        setDuration(3);
        schedule(1.5f, ThrowSpec.regular(4));
    }

}
