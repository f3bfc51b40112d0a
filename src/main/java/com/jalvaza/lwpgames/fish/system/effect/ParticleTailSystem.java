/*
 * Draws a particle trail behind every entity that has Effect, Velocity, Point and Sprite2. When an
 * entity is inserted, a ParticleEffect is loaded from the internal file named by Effect.name, with
 * images from the "particles" folder; removal disposes it. Each frame, process turns emitters
 * continuous or not depending on the entity's speed, places the effect beside the sprite and draws
 * it. All drawing goes into one SpriteBatch that begin opens and end closes. initialize creates
 * that batch, so it must run before the first begin.
 */
package com.jalvaza.lwpgames.fish.system.effect;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.jalvaza.lwpgames.fish.Processor;
import com.jalvaza.lwpgames.fish.component.Effect;

public class ParticleTailSystem extends EntityProcessingSystem implements
        Processor {

    ComponentMapper<Effect> particleTailMapper;
    ComponentMapper<com.jalvaza.lwpgames.fish.component.Point> positionMapper;
    ComponentMapper<com.jalvaza.lwpgames.fish.component.Velocity> velocityMapper;
    ComponentMapper<com.jalvaza.lwpgames.fish.component.Sprite2> visualMapper;

    /**
     * This one batch is shared by all entities in a pass; its projection is set in initialize and
     * again by updateCamera.
     */
    SpriteBatch spriteBatch;

    Camera camera;

    @SuppressWarnings("unchecked")
    public ParticleTailSystem(Camera camera) {
        super(Aspect.getAspectForAll(Effect.class,
                com.jalvaza.lwpgames.fish.component.Velocity.class,
                com.jalvaza.lwpgames.fish.component.Point.class,
                com.jalvaza.lwpgames.fish.component.Sprite2.class));
        this.camera = camera;
    }

    @Override
    protected void begin() {
        super.begin();
        spriteBatch.begin();
    }

    @Override
    protected void end() {
        super.end();
        spriteBatch.end();
    }

    @Override
    protected void initialize() {
        visualMapper = world
                .getMapper(com.jalvaza.lwpgames.fish.component.Sprite2.class);
        positionMapper = world
                .getMapper(com.jalvaza.lwpgames.fish.component.Point.class);
        velocityMapper = world
                .getMapper(com.jalvaza.lwpgames.fish.component.Velocity.class);

        particleTailMapper = world.getMapper(Effect.class);

        spriteBatch = new SpriteBatch();
        // The batch stores its own copy of the camera matrix, so later camera changes reach it
        // only through updateCamera.
        spriteBatch.setProjectionMatrix(camera.combined);
    }

    @Override
    protected void inserted(Entity e) {
        super.inserted(e);
        Effect particleTail = particleTailMapper.get(e);
        particleTail.effect = new ParticleEffect();
        particleTail.effect.load(Gdx.files.internal(particleTail.name),
                Gdx.files.internal("particles"));
    }

    @Override
    protected void removed(Entity e) {
        super.removed(e);
        Effect particleTail = particleTailMapper.get(e);
        // Nulling the reference after dispose keeps a repeated removal from disposing the same
        // effect twice.
        if (particleTail.effect != null) {
            particleTail.effect.dispose();
            particleTail.effect = null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void process(Entity e) {
        Effect particleTail = particleTailMapper.get(e);
        com.jalvaza.lwpgames.fish.component.Point position = positionMapper
                .get(e);
        com.jalvaza.lwpgames.fish.component.Sprite2 visual = visualMapper
                .get(e);
        com.jalvaza.lwpgames.fish.component.Velocity velocity = velocityMapper
                .get(e);
        // The faster axis acts as the speed: a velocity of (-120, 30) gives 120, which is compared
        // with Effect.duration as a threshold.
        float max = Math.max(Math.abs(velocity.velocityX),
                Math.abs(velocity.velocityY));
        if (max > particleTail.duration) {
            // Effect.loop records the current emitter mode, so setContinuous runs over the
            // emitters only when the speed crosses the threshold, not every frame.
            if (!particleTail.loop) {
                Array<ParticleEmitter> emitters = particleTail.effect
                        .getEmitters();
                for (int i = 0, n = emitters.size; i < n; i++) {
                    emitters.get(i).setContinuous(true);
                }
                particleTail.loop = true;
            }
        } else {
            if (particleTail.loop) {
                Array<ParticleEmitter> emitters = particleTail.effect
                        .getEmitters();
                for (int i = 0, n = emitters.size; i < n; i++) {
                    emitters.get(i).setContinuous(false);
                }
                particleTail.loop = false;
            }
        }
        // The horizontal offset depends on the visible flag: +width/2 when not visible and
        // -height/2 when visible, while y stays at the entity's position.
        if (!visual.visible) {
            particleTail.effect.setPosition(position.x + visual.width / 2,
                    position.y);
        } else {
            particleTail.effect.setPosition(position.x - visual.height / 2,
                    position.y);
        }

        // draw advances the effect by the frame delta and renders it into the batch that begin
        // already opened.
        particleTail.effect.draw(spriteBatch, world.delta);
    }

    /**
     * Swaps the camera and reapplies its combined matrix, because the batch does not follow the
     * camera on its own.
     */
    public void updateCamera(Camera camera) {
        this.camera = camera;
        this.spriteBatch.setProjectionMatrix(camera.combined);
    }
}
