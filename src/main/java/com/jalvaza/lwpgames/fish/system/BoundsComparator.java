/*
 * Orders entities by the index field of their Step component, highest index first, so a sort puts
 * larger values at the front; equal indexes compare as zero.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Entity;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Step;

import java.util.Comparator;

class BoundsComparator implements Comparator<Entity> {
    @Override
    public int compare(Entity e1, Entity e2) {
        Step s1 = ResourceRegistry.spriteFamily.get(e1);
        Step s2 = ResourceRegistry.spriteFamily.get(e2);

        if (s1.index == s2.index)
            return 0;

        if (s1.index > s2.index)
            return -1;
        else
            return 1;

    }
}
