/*
 * Draws trails for entities with a Target through a single shared TrailRenderer. An entity with a
 * Target acts as a one-time request: on insertion its actor is given the shared renderer, and the
 * entity is deleted at once. Rendering then runs every frame with the current camera.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.graphics.Camera;
import com.jalvaza.effects.TrailRenderer;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameInitializer;
import com.jalvaza.lwpgames.fish.Processor;
import com.jalvaza.lwpgames.fish.component.Target;

public class LightningRenderSystem extends EntitySystem implements GameInitializer, Processor {

    ComponentMapper<Target> targetMapper;
    TrailRenderer lightningRenderer;
    Camera camera;

    public LightningRenderSystem() {
        super(Aspect.getAspectForAll(Target.class));
    }

    @Override
    public void initGame(FishGame2 game) {
        camera = game.getCamera();
        lightningRenderer = new TrailRenderer();
    }

    @Override
    protected void initialize() {
        super.initialize();

        targetMapper = world.getMapper(Target.class);
    }

    @Override
    protected void inserted(Entity e) {
        super.inserted(e);

        Target target = targetMapper.get(e);

        target.actor.setRenderer(lightningRenderer);

        e.deleteFromWorld();
    }

    @Override
    protected boolean checkProcessing() {
        return true;
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        lightningRenderer.render(camera, world.delta);
    }

    public void updateCamera(Camera camera) {
        this.camera = camera;
    }
}
