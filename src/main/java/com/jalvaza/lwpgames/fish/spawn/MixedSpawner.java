package com.jalvaza.lwpgames.fish.spawn;

import com.artemis.World;

/** spawns a few at a time, a bonus throw at the end */
public class MixedSpawner extends ThrowSpawner {

    public MixedSpawner(World context) {
        super(context);
        setDuration(15);
        schedule(1, ThrowSpec.regular(1));
        schedule(3.5f, ThrowSpec.regular(1));
        schedule(6, ThrowSpec.regular(2));
        schedule(8.5f, ThrowSpec.regular(2));
        schedule(11, ThrowSpec.regular(3));
        // Ten objects in total: one throw every 2.5 seconds, the bonus last.
        schedule(13.5f, ThrowSpec.bonus(1));
        // This is the only subclass that fills its queue at construction. The others need reset
        // first.
        reset();
    }

}
