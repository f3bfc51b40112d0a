/*
 * Draws every entity with Sprite2 and Point through one SpriteBatch in ascending layer order, then
 * draws the swipe trail. It keeps its own sortedEntities list: inserted gives each entity an
 * AnimationPlayer with a clip loaded by sprite name and re-sorts the list, and removed drops the
 * entity. processEntities walks that list rather than the bag it receives. initGame and initialize
 * must both run before the first frame, creating the batch and swipe renderer and looking up
 * services and PlayerInputSystem.
 */
package com.jalvaza.lwpgames.fish.system;

import swipe.input.SwipeHandler;
import swipe.input.mesh.SwipeRenderer;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.GameInitializer;
import com.jalvaza.lwpgames.fish.Processor;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.util.GameHelper;

import java.util.Comparator;

public class SpriteRenderSystem extends EntitySystem implements
        GameInitializer, Processor {


    SpriteBatch batch;

    Camera camera;

    FishGameLoop gameService;

    private AnimationManager graphicsProvider;

    private PlayerInputSystem playerInputSystem;

    AnimationCatalog animationCatalog;

    Texture swipeTexture;

    private SwipeRenderer swipeRenderer;

    TextureRegion drawRegion = new TextureRegion();

    /**
     * Draw list kept sorted by LayerComparator after each insert; getSprites returns this live
     * list itself.
     */
    Array<Entity> sortedEntities = new Array<Entity>();

    Comparator<Entity> comparator = new LayerComparator();


    public SpriteRenderSystem() {
        super(Aspect.getAspectForAll(Sprite2.class, Point.class));
    }

    /**
     * Runs after batch.end, so its raw GL blend and texture calls do not interleave with batched
     * drawing. It draws only while batch collecting is on and a swipe is active, binding the
     * gradient texture before the renderer draws the handler's path.
     */
    private void renderSwipe() {
        final SwipeHandler handler = this.playerInputSystem.swipeHandler;
        //  移动的trail特效
        if (this.playerInputSystem.isBatchCollect() && handler.isSwiping()) {

            Gdx.gl20.glEnable(GL20.GL_BLEND);
            Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA,
                    GL20.GL_ONE_MINUS_SRC_ALPHA);
            swipeTexture.bind();

            this.swipeRenderer.update(this.playerInputSystem.swipeHandler
                    .getPath());

            this.swipeRenderer.draw(camera);
        }
    }

    @Override
    protected void begin() {
        // The projection is set before begin, so the whole frame uses the current camera matrix.
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
    }

    @Override
    protected void end() {
        batch.end();

        // The trail is drawn after all sprites, so it appears on top of them.
        renderSwipe();
    }

    public Array<Entity> getSprites() {
        return sortedEntities;
    }

    @Override
    public void initGame(FishGame2 game) {
        this.camera = game.getCamera();
        batch = new SpriteBatch();
        graphicsProvider = ServiceLocator.getInstance().getService(AnimationManager.class);
        swipeTexture = GameHelper.loadTexture("textures/gradient2.png");
        this.swipeRenderer = new SwipeRenderer();
        this.swipeRenderer.thickness = 20f;
        this.swipeRenderer.color = Color.WHITE;
    }

    @Override
    public void initialize() {

        this.animationCatalog = ServiceLocator.getInstance().getService(
                AnimationCatalog.class);
        gameService = ServiceLocator.getInstance().getService(FishGameLoop.class);

        // PlayerInputSystem must be registered in the same world, since renderSwipe dereferences
        // it every frame.
        playerInputSystem = this.world.getSystem(PlayerInputSystem.class);

    }

    @Override
    protected void inserted(Entity e) {
        super.inserted(e);

        // getSafe returns null when the component is missing, so a new AnimationPlayer is created
        // and attached instead.
        AnimationPlayer animationPlayer = ResourceRegistry.touchFamily.getSafe(e);
        if (animationPlayer == null) {
            animationPlayer = e.createComponent(AnimationPlayer.class);
            e.addComponent(animationPlayer);
        }
        // A clip that is already set is kept; otherwise it is fetched or loaded using the Sprite2
        // name.
        if (animationPlayer.clip == null) {
            animationPlayer.clip = this.animationCatalog
                    .getOrLoadAnimation(ResourceRegistry.scoreFamily.get(e).name);
        }

        sortedEntities.add(e);
        // The whole list is re-sorted on each insert; if the comparator throws, the trace is
        // printed and the entity stays in the list.
        try {
            sortedEntities.sort(this.comparator);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void updateCamera(Camera cmr) {
        // do nothing
    }

    protected void process(Entity e) {
        if (ResourceRegistry.velocityFamily.has(e)) {
            Point pos = ResourceRegistry.velocityFamily.get(e);
            Sprite2 sprite = ResourceRegistry.scoreFamily.get(e);
            AnimationPlayer sa = ResourceRegistry.touchFamily.get(e);
            if (sa.clip != null) {
                String clip = null;
                try {
                    clip = sa.clip.getCurrentName();
                    // A null current frame name skips drawing this entity.
                    if (clip == null)
                        return;
                } catch (Exception e1) {
                    System.out.println("sa=" + sa);
                    System.out.println("sprite=" + sprite.name);
                    if (sa != null) {
                        System.out.println("sa.animation=" + sa.clip);
                    }
                }

                TextureRegion keyFrame = (TextureRegion) this.graphicsProvider
                        .getAnimation(clip).getKeyFrame(sa.stateTime);

                if (keyFrame == null)
                    return;

                this.drawRegion.setRegion(keyFrame);

                // The batch colour takes tint, red, green and blue as its r, g, b and a channels,
                // in that order.
                batch.setColor(sprite.tint, sprite.red, sprite.green,
                        sprite.blue);

                // visible acts as a horizontal flip. drawRegion is reset from the key frame for
                // each entity, so flips never carry over between entities.
                if (sprite.visible) {
                    this.drawRegion.flip(true, false);
                }
                // Subtracts half the scaled size from the Point; for example, width 64 at scaleX 2
                // places x 64 left of pos.x. offsetX and offsetY serve as the origin for scaling
                // and rotation, and opacity as the rotation in degrees.
                float x = pos.x - sprite.width / 2 * sprite.scaleX;

                float y = pos.y - sprite.height / 2 * sprite.scaleY;

                batch.draw(this.drawRegion, x, y,
                        sprite.offsetX, sprite.offsetY, sprite.width,
                        sprite.height, sprite.scaleX, sprite.scaleY, sprite.opacity);
            }
        }
    }

    @Override
    protected boolean checkProcessing() {
        // Returning true makes the system process on every frame.
        return true;
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        // draw in sorted order
        int size = sortedEntities.size;
        // The bag argument is ignored; only sortedEntities is drawn.
        for (int i = 0; i < size; i++) {
            Entity e = sortedEntities.get(i);


            process(e);
        }
    }

    @Override
    protected void removed(Entity e) {
        super.removed(e);
        // The identity comparison removes exactly this entity instance from the draw list.
        this.sortedEntities.removeValue(e, true);
    }

}
