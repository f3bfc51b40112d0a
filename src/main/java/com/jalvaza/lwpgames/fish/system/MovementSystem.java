/*
 * Moves entities with a Point, Velocity and Sprite2 by integrating velocity over world delta each
 * frame. It also advances Sprite2.opacity by velocityRotation times delta whenever that rate is
 * nonzero.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.Velocity;

/**
 * 处理点的移动
 */
public class MovementSystem extends EntityProcessingSystem {

    public MovementSystem() {
        super(Aspect.getAspectForAll(Point.class, Velocity.class, Sprite2.class));
    }

    @Override
    protected void inserted(Entity e) {
        super.inserted(e);
    }

    @Override
    protected void process(Entity e) {
        Velocity velocity = ResourceRegistry.velocityMapper.get(e);
        Point point = ResourceRegistry.pointMapper.get(e);
        // Uses simple per-frame integration. For example, a velocityX of 100 with a delta of 0.5
        // adds 50 to x.
        point.x += velocity.velocityX * world.delta;
        point.y += velocity.velocityY * world.delta;

        // A zero rate skips the Sprite2 lookup, so opacity is left untouched.
        if (velocity.velocityRotation != 0) {
            Sprite2 bounds = ResourceRegistry.sprite2Mapper.get(e);
            bounds.opacity += velocity.velocityRotation * world.delta;
        }
    }

    @Override
    protected void removed(Entity e) {
        super.removed(e);
    }
}
