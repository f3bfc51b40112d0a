/*
 * Draws a health bar above each entity that has a Tint and a Point: a filled rectangle in the
 * tint's color, sized by progress, inside a white outline. begin opens both shape renderers only
 * when entities are present, and end closes them on the same condition. initGame must supply the
 * camera and the renderers first.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameInitializer;
import com.jalvaza.lwpgames.fish.Processor;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.Tint;

public class TopBarRenderSystem extends EntityProcessingSystem implements GameInitializer, Processor {

    static final float DEFAULT_HEALTH_WIDTH = 100f;
    static final float DEFAULT_HEALTH_HEIGHT = 8f;
    Point position;
    Tint topBar;
    Sprite2 sprite;
    Camera camera;
    ShapeRenderer frameRenderer;
    ShapeRenderer healthRenderer;
    boolean needRender;


    @SuppressWarnings("unchecked")
    public TopBarRenderSystem() {
        super(Aspect.getAspectForAll( Tint.class, Point.class));
    }

    @Override
    protected void begin() {
        // The flag keeps begin and end paired, so the renderers are never ended without having
        // been begun.
        needRender = getActives().size() > 0;
        if (needRender) {
            frameRenderer.setProjectionMatrix(camera.combined);
            healthRenderer.setProjectionMatrix(camera.combined);
            Gdx.gl20.glEnable(GL20.GL_BLEND);


            frameRenderer.begin(ShapeRenderer.ShapeType.Line);
            healthRenderer.begin(ShapeRenderer.ShapeType.Filled);
        }

    }

    @Override
    protected void end() {
        if (needRender) {
            frameRenderer.end();
            healthRenderer.end();


            Gdx.gl20.glDisable(GL20.GL_BLEND);
        }
    }

    @Override
    public void initGame(FishGame2 game) {
        this.camera = game.getCamera();

        frameRenderer = new ShapeRenderer();
        frameRenderer.setColor(Color.WHITE);

        healthRenderer = new ShapeRenderer();
        healthRenderer.setColor(Color.GREEN);

    }

    @Override
    protected void process(Entity e) {
        position = ResourceRegistry.velocityFamily.get(e);
        sprite = ResourceRegistry.scoreFamily.get(e);

        topBar = ResourceRegistry.transformFamily.get(e);

        // A spawnTime of -1 shows the bar permanently, and a positive value shows it while
        // counting down; 0 or any other negative value hides it.
        if (topBar.spawnTime == -1 || topBar.spawnTime > 0) {
            // The bar is centred on x and sits at the top edge of the sprite; for example,
            // progress 0.5 fills 50 of the 100-unit width.
            float x = position.x - DEFAULT_HEALTH_WIDTH *0.5f ;
            float y = position.y + sprite.height * 0.5f;

            float w = topBar.getProgress() * DEFAULT_HEALTH_WIDTH;

            if ( topBar.spawnTime < 1 && topBar.spawnTime > 0) {
                // Below 1 the bar fades with spawnTime, so 0.4 gives alpha 0.4. The outline's
                // alpha is shared by all bars, so it is reset to 1 in every other case.
                frameRenderer.getColor().a = topBar.color.a = topBar.spawnTime / 1f ;
            } else {
                Color c = frameRenderer.getColor();
                topBar.color.a = 1f;
                c.a = 1f;
            }

            healthRenderer.setColor(topBar.color);
            healthRenderer.rect(x, y, w, DEFAULT_HEALTH_HEIGHT);
            frameRenderer.rect(x,y, DEFAULT_HEALTH_WIDTH, DEFAULT_HEALTH_HEIGHT);

            // Once the countdown reaches 0 or below, the bar stops drawing.
            if (topBar.spawnTime > 0) topBar.spawnTime -= world.delta;
        }

    }

    public void updateCamera(Camera camera) {
        this.camera = camera;
    }
}
