/*
 * Advances animation time for entities having Sprite2 or AnimationPlayer and copies the clip's
 * current frame name into Sprite2.texturePath. stateTime grows by delta times playSpeed only while
 * looping is false. Any failure is printed with the sprite name and clip, then rethrown as a
 * RuntimeException.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.Sprite2;

public class SpriteAnimationSystem extends EntityProcessingSystem {

    public SpriteAnimationSystem() {
        super(Aspect.getAspectForOne(Sprite2.class, AnimationPlayer.class));
    }

    @Override
    protected void process(Entity e) {
        Sprite2 sprite2 = ResourceRegistry.scoreFamily.get(e);

        AnimationPlayer sa = ResourceRegistry.touchFamily.get(e);
        try {
            if (!sa.looping) {
                sa.stateTime += this.world.delta * sa.playSpeed;
            }
            sprite2.texturePath = sa.clip.getCurrentName();
        } catch (Exception e1) {
            System.out.println("name=" + sprite2.name + " anim=" + sa.clip);
            throw new RuntimeException(e1);
        }
    }

}
