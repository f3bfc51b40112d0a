/*
 * For entities with Accumulator and Velocity, points the sprite along its direction of travel.
 * Each frame it stores the velocity angle in degrees in Sprite2.opacity, which SpriteRenderSystem
 * passes to batch.draw as rotation. It also clears Sprite2.visible, which that renderer uses as
 * the horizontal flip flag.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.component.Accumulator;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.Velocity;

public class SpriteAimSystem extends EntityProcessingSystem {
    ComponentMapper<Accumulator> aimMapper;
    ComponentMapper<Sprite2> spriteMapper;
    ComponentMapper<Velocity> velocityMapper;

    public SpriteAimSystem() {
        super(Aspect.getAspectForAll(Accumulator.class, Velocity.class));
    }

    @Override
    protected void initialize() {
        super.initialize();

        this.aimMapper = this.world.getMapper(Accumulator.class);
        this.velocityMapper = this.world.getMapper(Velocity.class);
        this.spriteMapper = this.world.getMapper(Sprite2.class);
    }

    @Override
    protected void process(Entity e) {
        Velocity velocity = this.velocityMapper.get(e);

        Sprite2 render = this.spriteMapper.get(e);
        render.visible = false;

        // For example, a velocity of (0, 5) gives π/2, stored as 90 degrees.
        float angle = MathUtils.atan2(velocity.velocityY, velocity.velocityX);

        render.opacity = angle * MathUtils.radiansToDegrees;

    }
}
