/*
 * Orders entities by their Step index, highest first, for sorting the bounds system's actives
 * before hit testing.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Entity;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Step;

import java.util.Comparator;

/**
 * 根据优先级来排序, 从而点击的时候优先处理优先级高的层
 * 
 */
class PlayerInputSystem$BoundsComparator implements Comparator<Entity> {

    final PlayerInputSystem inputSystem;

    PlayerInputSystem$BoundsComparator(PlayerInputSystem inputSystem) {
        this.inputSystem = inputSystem;
    }

    @Override
    public int compare(Entity e1, Entity e2) {
        Step s1 = ResourceRegistry.spriteFamily.get(e1);
        Step s2 = ResourceRegistry.spriteFamily.get(e2);

        // Example: indices 5 and 3 give -1, so 5 sorts first; equal indices give 0.
        return s1.index == s2.index ? 0 : (s1.index > s2.index ? -1 : 1);
    }

}
