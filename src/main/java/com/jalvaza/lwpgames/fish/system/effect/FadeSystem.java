/*
 * Drives timed fades for entities that have both a DelayComponent and a Sprite2. Each frame adds
 * the world delta to elapsed and sets the sprite's blue value from the ratio elapsed/duration.
 * Once elapsed passes duration, it sends a pooled kind-8 GenericMessage through
 * DispatchEventSystem instead, carrying the entity and its DelayComponent. initialize must run
 * before process, because it fetches the mappers and the dispatcher.
 */
package com.jalvaza.lwpgames.fish.system.effect;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.jalvaza.lwpgames.fish.component.DelayComponent;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.jalvaza.lwpgames.fish.system.DispatchEventSystem;
import com.badlogic.gdx.utils.Pools;

public class FadeSystem extends EntityProcessingSystem {

    ComponentMapper<DelayComponent> fadeMapper;
    ComponentMapper<Sprite2> visualMapper;

    DispatchEventSystem dispatchEventSystem;

    /**
     * These are scratch fields, overwritten for each entity processed, and they carry no state
     * between entities.
     */
    DelayComponent fadeData;
    Sprite2 visual;

    @SuppressWarnings("unchecked")
    public FadeSystem() {
        super(Aspect.getAspectForAll(DelayComponent.class, Sprite2.class));
    }

    @Override
    public void initialize() {
        super.initialize();
        fadeMapper = world.getMapper(DelayComponent.class);
        visualMapper = world.getMapper(Sprite2.class);
        dispatchEventSystem = world.getSystem(DispatchEventSystem.class);
    }

    @Override
    protected void process(Entity e) {
        fadeData = fadeMapper.get(e);
        visual = visualMapper.get(e);
        fadeData.elapsed += world.getDelta();

        // The comparison is strict, so elapsed equal to duration still writes the final value.
        // After that, the message is sent again on every frame for as long as the entity keeps
        // matching this system.
        if (fadeData.elapsed > fadeData.duration) {
            GenericMessage message = Pools.obtain(GenericMessage.class);
            message.payload = e;
            message.extra = fadeData;
            message.kind = 8;

            dispatchEventSystem.sendEvent(message);
        } else {
            // mode 0 fades out, any other mode fades in
            if (fadeData.mode != 0) {
                visual.blue = fadeData.elapsed / fadeData.duration;
            } else {
                // For example, duration 0.4 and elapsed 0.1 give 1 - 0.25 = 0.75, falling to 0 as
                // elapsed reaches duration.
                visual.blue = 1 - fadeData.elapsed / fadeData.duration;
            }

        }

    }
}
