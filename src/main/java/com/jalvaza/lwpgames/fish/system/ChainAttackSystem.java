/*
 * Steps a chain effect through its stages, sending event 29 with the Layout2 data on every step.
 * frameIndex is the stage counter, column is the number of stages, x accumulates time and y is the
 * delay between stages. The entity deletes itself after the last stage.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Layout2;
import com.jalvaza.lwpgames.fish.event.GenericMessage;

/**
 * 连锁攻击效果系统.
 */
public class ChainAttackSystem extends EntityProcessingSystem {

    ComponentMapper<Layout2> chainMapper;
    DispatchEventSystem eventDispatcher;

    @SuppressWarnings("unchecked")
    public ChainAttackSystem() {
        super(Aspect.getAspectForAll(Layout2.class));
    }

    @Override
    protected void initialize() {
        super.initialize();

        chainMapper = world.getMapper(Layout2.class);
        eventDispatcher = world.getSystem(DispatchEventSystem.class);
    }

    @Override
    protected void inserted(Entity e) {
        super.inserted(e);

        Layout2 chain = ResourceRegistry.foodFamily.get(e);
        // The first stage fires on insertion, without waiting for the delay.
        chain.frameIndex++;

        GenericMessage message = GenericMessage.obtain(29);
        message.payload = chain;

        eventDispatcher.sendEvent(message);
    }

    @Override
    protected void process(Entity e) {
        Layout2 chain = chainMapper.get(e);
        // E.g. column 3 and y 0.2: insertion gives stage 1, and later steps reach stage 2 and then
        // stage 3, where the entity is deleted. With column 1 this system never deletes the
        // entity.
        if (chain.frameIndex < chain.column) {
            chain.x += world.delta;
            if (chain.x > chain.y) {
                // Subtracting y carries the overshoot, so stage timing does not drift with frame
                // length.
                chain.x -= chain.y;
                chain.frameIndex++;

                GenericMessage message = GenericMessage.obtain(29);
                message.payload = chain;

                eventDispatcher.sendEvent(message);

                if (chain.frameIndex == chain.column) {
                    e.deleteFromWorld();
                }
            }
        }
    }

}
