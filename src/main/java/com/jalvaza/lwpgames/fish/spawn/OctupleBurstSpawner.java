/*
 * One throw of eight objects after 1.5 seconds, then idle until the 3-second duration ends.
 */
package com.jalvaza.lwpgames.fish.spawn;

import com.artemis.World;

/** throws 8 objects at once */
public class OctupleBurstSpawner extends ThrowSpawner {

    public OctupleBurstSpawner(World context) {
        super(context);
        setDuration(3);
        schedule(1.5f, ThrowSpec.regular(8));
    }

}
