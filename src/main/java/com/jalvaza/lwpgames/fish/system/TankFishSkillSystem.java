/*
 * For each entity with a Cell2, x accumulates frame time; once it exceeds y, x is reset to 0 and
 * PairEffectHandler applies the effect. For example, with y = 2 the effect fires about every 2
 * units of time, and any overshoot is dropped.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Cell2;
import com.jalvaza.lwpgames.fish.logic.PairEffectHandler;

public class TankFishSkillSystem extends EntityProcessingSystem{

    public TankFishSkillSystem() {
        super(Aspect.getAspectForAll(Cell2.class));
    }

    @Override
    protected void process(Entity entity) {
        Cell2 fish = ResourceRegistry.statusFamily.get(entity);
        fish.x += world.delta;
        if (fish.x > fish.y) {
            fish.x = 0;
            PairEffectHandler.applyEffect(world, entity, fish);
        }
    }
}
