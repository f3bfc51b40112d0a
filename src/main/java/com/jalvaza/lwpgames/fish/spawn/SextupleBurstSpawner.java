/*
 * One throw of six objects once elapsed passes 1.5 seconds, within a 3-second schedule.
 */
package com.jalvaza.lwpgames.fish.spawn;

import com.artemis.World;

/** throws 6 objects at once */
public class SextupleBurstSpawner extends ThrowSpawner {

    public SextupleBurstSpawner(World context) {
        super(context);
        setDuration(3);
        schedule(1.5f, ThrowSpec.regular(6));
    }

}
