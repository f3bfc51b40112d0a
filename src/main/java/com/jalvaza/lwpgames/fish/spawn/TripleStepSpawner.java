/*
 * Five-second schedule of growing throws: two objects after 2 seconds, three after 3, and four
 * after 4.
 */
package com.jalvaza.lwpgames.fish.spawn;

import com.artemis.World;

/** spawns in three throws */
public class TripleStepSpawner extends ThrowSpawner {

    public TripleStepSpawner(World context) {
        super(context);

        setDuration(5);
        schedule(2f, ThrowSpec.regular(2));
        schedule(3, ThrowSpec.regular(3));
        schedule(4, ThrowSpec.regular(4));
    }

}
