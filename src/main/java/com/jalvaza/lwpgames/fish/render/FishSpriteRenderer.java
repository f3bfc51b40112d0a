/*
 * Draws with its own SpriteBatch rather than through matched entities. On each pass, begin sets
 * the camera projection and opens the batch, processEntities walks SpriteRenderSystem's sprite
 * list under the FishGameLoop lock, and end closes the batch. initialize must run before the first
 * pass, because it fetches the list, the lock and the input system. Each entity is drawn from its
 * Point, Sprite2 and AnimationPlayer, and the animation is looked up by the player's current clip
 * name.
 */
package com.jalvaza.lwpgames.fish.render;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.Processor;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.WallpaperGame;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.system.PlayerInputSystem2;
import com.jalvaza.lwpgames.fish.system.SpriteRenderSystem;

/**
 * Draws the sprites collected by the sprite render system, each with the
 * current frame of its animation.
 */
public class FishSpriteRenderer extends EntitySystem implements Processor {
    Array<Entity> sprites;
    FishGameLoop sync;
    /**
     * Scratch region reused for every draw, so flipping it never changes the animation's own
     * frames.
     */
    TextureRegion region = new TextureRegion();
    WallpaperGame game;
    Camera camera;

    private AnimationManager animations;
    SpriteBatch batch;
    PlayerInputSystem2 inputSystem;

    public FishSpriteRenderer(WallpaperGame world) {
        // The empty aspect matches no entities; the list to draw comes from SpriteRenderSystem in
        // initialize.
        super(Aspect.getEmpty());
        this.game = world;
        this.camera = world.getStage().getCamera();

        // Animations are looked up by clip name through the object that getMessageBus returns.
        animations = world.getMessageBus();
        batch = new SpriteBatch();
    }

    protected void drawEntity(Entity e) {
        // Entities without the component from velocityFamily are skipped; once it is present, the
        // Sprite2 and AnimationPlayer are assumed present too.
        if (ResourceRegistry.velocityFamily.has(e)) {
            Point position = ResourceRegistry.velocityFamily.get(e);
            Sprite2 sprite = ResourceRegistry.scoreFamily.get(e);
            AnimationPlayer animationPlayer = ResourceRegistry.touchFamily.get(e);

            String clip2 = animationPlayer.clip.getCurrentName();

            // With no current clip name, nothing is drawn for the entity.
            if (clip2 != null) {
                TextureRegion keyFrame = (TextureRegion) animations.getAnimation(clip2)
                        .getKeyFrame(animationPlayer.stateTime);
                if (keyFrame != null) {
                    // setRegion resets the scratch region from the key frame each time, so a flip
                    // made for the previous sprite does not carry over.
                    region.setRegion(keyFrame);
                    float r = sprite.tint, g = sprite.red, b = sprite.green;
                    batch.setColor(
                            r, g, b, sprite.blue);
                    if (sprite.visible) {
                        region.flip(true, false);
                    }
                    // Subtracting half the scaled size centres the sprite on its point: x 300,
                    // width 100 and scaleX 0.5 give 300 - 25 = 275.
                    float x = position.x - (sprite.width / 2) * sprite.scaleX;
                    float y = position.y - (sprite.height / 2) * sprite.scaleY;
                    batch.draw(region, x, y, sprite.offsetX, sprite.offsetY,
                            sprite.width, sprite.height, sprite.scaleX,
                            sprite.scaleY, sprite.opacity);

                }
            }
        }
    }

    @Override
    protected boolean checkProcessing() {
        // Always true, so the pass runs even though the aspect matches nothing.
        return true;
    }

    @Override
    protected void begin() {
        // The projection is refreshed each pass, so camera moves apply before drawing starts.
        batch.setProjectionMatrix(camera.combined);

        batch.begin();
    }

    @Override
    protected void end() {
        batch.end();
    }

    @Override
    public void initialize() {
        SpriteRenderSystem system = world.getSystem(SpriteRenderSystem.class);
        sprites = system.getSprites();
        // Must run before the first pass, since processEntities uses the list and the lock
        // obtained here.
        sync = ServiceLocator.getInstance().get(FishGameLoop.class);
        inputSystem = world.getSystem(PlayerInputSystem2.class);
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        // The game loop's lock is held while the shared list is walked, and finally releases it
        // even if a draw throws.
        sync.lock();
        try {
            for (int i = 0, len = sprites.size; i < len; i++) {
                Entity e = sprites.get(i);
                drawEntity(e);
            }
        } finally {
            sync.unlock();
        }

    }

}
