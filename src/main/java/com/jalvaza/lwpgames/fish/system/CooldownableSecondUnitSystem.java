/*
 * Counts cooldowns in whole seconds. Every second, each unpaused entity with a SpriteComponent
 * gains 1 elapsed, and once elapsed reaches cooldown a DataMessage for it is sent synchronously.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.systems.IntervalEntityProcessingSystem;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.jalvaza.lwpgames.fish.component.SpriteComponent;
import com.jalvaza.lwpgames.fish.event.DataMessage;

/**
 * 可冷却单位系统.
 */
public class CooldownableSecondUnitSystem extends IntervalEntityProcessingSystem {

    ComponentMapper<SpriteComponent> cooldownMapper;
    DispatchEventSystem eventDispatcher;

    @SuppressWarnings("unchecked")
    public CooldownableSecondUnitSystem() {
        super(Aspect.getAspectForAll(SpriteComponent.class), 1);
    }

    @Override
    protected void initialize() {
        super.initialize();

        cooldownMapper = world.getMapper(SpriteComponent.class);
        eventDispatcher = world.getSystem(DispatchEventSystem.class);

    }

    @Override
    protected void process(Entity e) {
        SpriteComponent cooldownable = cooldownMapper.get(e);

        if (!cooldownable.paused) {
            // Adds 1 rather than a delta because the system runs on a 1-second interval; with
            // cooldown 3 the message goes out on the third pass.
            cooldownable.elapsed += 1;
            if (cooldownable.elapsed >= cooldownable.cooldown) {
                // A persistent entity keeps elapsed at or past cooldown, so from then on it sends
                // a message every second.
                if (!cooldownable.persistent) {
                    //reset
                    cooldownable.elapsed = 0;
                }

                DataMessage message = DataMessage.create(e, cooldownable);
                eventDispatcher.sendEvent(message);
            }
        }
    }

}
