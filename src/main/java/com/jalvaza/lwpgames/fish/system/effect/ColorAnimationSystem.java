/*
 * Pulses the blue channel of every entity that has a SpriteAnimationComponent in state 1, and
 * leaves all other states untouched. Each frame adds the world delta to elapsed and turns it into
 * a progress p from 0 to 1. Blue follows 1 - 0.8·sin(pi·p), so it dips from 1 to 0.2 and climbs
 * back over one duration.
 */
package com.jalvaza.lwpgames.fish.system.effect;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.SpriteAnimationComponent;

public class ColorAnimationSystem extends EntityProcessingSystem {

    @SuppressWarnings("unchecked")
    public ColorAnimationSystem() {
        super(Aspect.getAspectForAll(SpriteAnimationComponent.class));
    }

    @Override
    protected void process(Entity entity) {
        SpriteAnimationComponent data = ResourceRegistry.spriteAnimationMapper.get(entity);
        Sprite2 sprite;

        switch (data.state) {

            case 1:
                data.elapsed += world.delta;
                float p = Math.min(1f, data.elapsed / data.duration);
                // Resetting elapsed only once p hits 1 restarts the pulse, so it repeats for as
                // long as the state stays 1.
                if (p == 1f) {
                    data.elapsed = 0;
                }
                sprite = ResourceRegistry.scoreFamily.get(entity);
                // For example, p = 0.5 gives sin = 1 and blue = 0.2, while p = 0 or 1 gives blue =
                // 1.
                sprite.blue = 1f - MathUtils.sin(p * (float) Math.PI) * 0.8f;

                break;

            default:
                break;
        }

    }

}
