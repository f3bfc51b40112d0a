/*
 * Ages the buffs held in each entity's Registry every frame and reports their events through
 * DispatchEventSystem synchronously. Each Slot is updated and applied to the entity. It fires a
 * periodic event whenever its elapsed time passes lifetime, and it is removed with a final event
 * once its age reaches value.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.badlogic.gdx.utils.Array;
import com.jalvaza.lwpgames.fish.component.Registry;
import com.jalvaza.lwpgames.fish.component.Slot;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.event.EventMessage;

public class BuffContainerSystem extends EntityProcessingSystem {

    ComponentMapper<Velocity> velocityMapper;
    ComponentMapper<Registry> buffMapper;
    DispatchEventSystem eventDispatcher;

    /**
     * A reused scratch list: expired slots are collected during the loop and removed afterwards,
     * so byId is not changed while its values are iterated.
     */
    Array<Slot> pendingRemoved = new Array<Slot>();

    @SuppressWarnings("unchecked")
    public BuffContainerSystem() {
        super(Aspect.getAspectForAll(Registry.class));
    }

    private void updateBuffState(Entity entity, Slot slot) {

        // Slot id 1 holds the entity still by zeroing its velocity on every frame the slot exists.
        // The entity must then have a Velocity, which the aspect does not require.
        switch (slot.id) {
            case 1:
                Velocity velocity = velocityMapper.get(entity);
                velocity.velocityX = 0;
                velocity.velocityY = 0;
                break;
        }

    }

    @Override
    protected void initialize() {
        super.initialize();

        velocityMapper = world.getMapper(Velocity.class);
        buffMapper = world.getMapper(Registry.class);
        eventDispatcher = world.getSystem(DispatchEventSystem.class);
    }

    @Override
    protected void process(Entity entity) {
        Registry buffs = buffMapper.get(entity);
        float dt = world.delta;

        //更新buff属性
        for (Slot slot : buffs.byId.values()) {
            slot.update(dt);

            updateBuffState(entity, slot);

            // A lifetime of 0 disables the periodic event. Subtracting keeps the overshoot, e.g.
            // lifetime 1 and elapsed 1.2 leaves 0.2.
            if (slot.lifetime != 0 && slot.elapsed >= slot.lifetime) {
                slot.elapsed -= slot.lifetime;

                EventMessage message = EventMessage.createData(entity, slot);
                eventDispatcher.sendEvent(message);

            }

            // The expiry event is sent before removal, so its handler still sees the slot in byId.
            if (slot.age >= slot.value) {
                EventMessage message = EventMessage.createCountAndData(entity, slot);
                eventDispatcher.sendEvent(message);

                pendingRemoved.add(slot);
            }
        }

        if (pendingRemoved.size > 0) {
            for (int i = 0, s = pendingRemoved.size; i < s; i++) {
                buffs.byId.remove(pendingRemoved.get(i).id);
            }
            pendingRemoved.clear();
        }

    }

}
