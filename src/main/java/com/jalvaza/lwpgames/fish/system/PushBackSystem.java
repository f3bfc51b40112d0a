/*
 * Applies a timed push to entities having Motion, Point and Velocity. Each frame the Velocity is
 * overwritten with Motion.velocity scaled by acceleration, and Motion.angle accumulates elapsed
 * time. Once that time exceeds Motion.speed, the Motion component is removed and changedInWorld
 * drops the entity from this system.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.jalvaza.lwpgames.fish.component.Motion;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Velocity;

public class PushBackSystem extends EntityProcessingSystem {

    ComponentMapper<Motion> pushBackMapper;
    ComponentMapper<Velocity> velocityMapper;

    public PushBackSystem() {
        super(Aspect.getAspectForAll(Motion.class, Point.class, Velocity.class));
    }

    @Override
    protected void initialize() {
        super.initialize();
        this.velocityMapper = this.world.getMapper(Velocity.class);
        this.pushBackMapper = this.world.getMapper(Motion.class);
    }

    @Override
    protected void process(Entity e) {
        Motion pushback = this.pushBackMapper.get(e);

        Velocity velocity = this.velocityMapper.get(e);
        velocity.velocityX = pushback.velocity.x * pushback.acceleration;
        velocity.velocityY = pushback.velocity.y * pushback.acceleration;

        // angle serves as an elapsed-time counter: with speed 0.3 and 60 fps frames, the push
        // lasts about 19 frames.
        pushback.angle += this.world.delta;

        if (pushback.angle > pushback.speed) {
            e.removeComponent(pushback);
            e.changedInWorld();
        }
    }

}
