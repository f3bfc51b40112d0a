/*
 * Three-second schedule: one object is thrown once elapsed passes 1 second, then two once it
 * passes 2 seconds.
 */
package com.jalvaza.lwpgames.fish.spawn;

import com.artemis.World;

/** throws 1 object, then 2 objects */
public class DoubleSpawner extends ThrowSpawner {

    public DoubleSpawner(World context) {
        super(context);
        setDuration(3);
        schedule(1, ThrowSpec.regular(1));
        schedule(2, ThrowSpec.regular(2));
    }

}
