/*
 * Each frame, every entity holding a StateStack has the object that viewFamily returns for it
 * updated with the world, this system, the entity and the frame delta. The cached
 * DispatchEventSystem is exposed so those updates can reach it.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.StateStack;

public class StackFSMSystem extends EntityProcessingSystem {
    DispatchEventSystem des;

    @SuppressWarnings("unchecked")
    public StackFSMSystem() {
        super(Aspect.getAspectForAll(StateStack.class));
    }

    public DispatchEventSystem getDispatchEventSystem() {
        return des;
    }

    @Override
    protected void initialize() {
        super.initialize();
        des = world.getSystem(DispatchEventSystem.class);
    }

    @Override
    protected void process(Entity e) {

        ResourceRegistry.viewFamily.get(e).update(world, this, e, world.delta);

    }
}
