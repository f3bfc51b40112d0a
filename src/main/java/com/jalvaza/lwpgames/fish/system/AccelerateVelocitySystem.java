/*
 * Applies acceleration to velocity each frame for every entity that has both Bounds and Velocity,
 * reading the Bounds x and y fields as the acceleration.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.component.Bounds;
import com.jalvaza.lwpgames.fish.component.Velocity;

public class AccelerateVelocitySystem extends EntityProcessingSystem {

    ComponentMapper<Velocity> velocityMapper;
    ComponentMapper<Bounds> accelerationMapper;

    @SuppressWarnings("unchecked")
    public AccelerateVelocitySystem() {
        super(Aspect.getAspectForAll(Bounds.class, Velocity.class));
    }

    @Override
    public void initialize() {
        super.initialize();

        velocityMapper = world.getMapper(Velocity.class);
        accelerationMapper = world.getMapper(Bounds.class);
    }

    @Override
    protected void process(Entity e) {
        Bounds acceleration = accelerationMapper.get(e);
        Velocity velocity = velocityMapper.get(e);

        // Scaling by the world delta makes the change per second rather than per frame; e.g. x =
        // 30 with dt 0.016 adds 0.48 to velocityX before the limit is applied.
        float dt = world.getDelta();
        // Each axis is clamped with the Bounds maxX/minX (and maxY/minY) fields passed as the
        // range arguments.
        velocity.velocityX = MathUtils.clamp(velocity.velocityX + acceleration.x * dt, acceleration.maxX, acceleration.minX);
        velocity.velocityY = MathUtils.clamp(velocity.velocityY + acceleration.y * dt, acceleration.maxY, acceleration.minY);

    }

}
