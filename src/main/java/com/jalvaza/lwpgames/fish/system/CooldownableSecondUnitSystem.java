package com.jalvaza.lwpgames.fish.system;

import com.a.a_2;
import com.a.c.c;
import com.a.d_2;
import com.a.f;
import com.jalvaza.lwpgames.fish.component.SpriteComponent;
import com.jalvaza.lwpgames.fish.event.DataMessage;

/**
 * 可冷却单位系统.
 */
public class CooldownableSecondUnitSystem extends c {

    d_2<SpriteComponent> cooldownMapper;
    DispatchEventSystem eventDispatcher;

    @SuppressWarnings("unchecked")
    public CooldownableSecondUnitSystem() {
        super(a_2.c(SpriteComponent.class), 1);
    }

    @Override
    protected void initialize() {
        super.initialize();

        cooldownMapper = world.c(SpriteComponent.class);
        eventDispatcher = world.b(DispatchEventSystem.class);

    }

    /**
     * Runs once per second of interval time, so elapsed counts whole runs. A cooldown of 5 fires
     * on the fifth run.
     */
    @Override
    protected void process(f e) {
        SpriteComponent cooldownable = cooldownMapper.a(e);

        if (!cooldownable.paused) {
            cooldownable.elapsed += 1;
            if (cooldownable.elapsed >= cooldownable.cooldown) {
                // Persistent entries keep their count and fire on every run after reaching the
                // cooldown.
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
