/*
 * Does no per-frame work and only cleans up. When an entity with a VelocityComponent leaves this
 * system, every entity stored in its effects map is deleted from the world.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.utils.ImmutableBag;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.jalvaza.lwpgames.fish.component.VelocityComponent;

public class DecoratorContainerSystem extends EntitySystem {

    ComponentMapper<VelocityComponent> decoratorMapper;

    @SuppressWarnings("unchecked")
    public DecoratorContainerSystem() {
        super(Aspect.getAspectForAll(VelocityComponent.class));
    }

    @Override
    protected void initialize() {
        decoratorMapper = world.getMapper(VelocityComponent.class);
    }

    @Override
    protected boolean checkProcessing() {
        return true;
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {

    }

    @Override
    protected void removed(Entity e) {
        // getSafe yields null when the component is no longer present, and then nothing is
        // deleted.
        VelocityComponent container = decoratorMapper.getSafe(e);
        if (container != null) {
            for (Entity decorator : container.effects.values()) {
                decorator.deleteFromWorld();
            }
        }
    }

}
