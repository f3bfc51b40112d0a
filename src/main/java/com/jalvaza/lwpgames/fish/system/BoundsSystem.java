/*
 * Draws green line outlines of entity bounds for every entity with a Step component, using the
 * camera's combined matrix. begin() opens a ShapeRenderer line batch, processEntities draws each
 * shape from the entity's Step and Point data, and end() closes the batch. Drawing is therefore
 * valid only between those calls.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.utils.ImmutableBag;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Step;

/**
 * 边界系统.
 */
public class BoundsSystem extends EntitySystem {

    /**
     * Not assigned here; it must be set before the first run, since begin() reads camera.combined.
     */
    Camera camera;

    ShapeRenderer shapeRenderer;

    @SuppressWarnings("unchecked")
    public BoundsSystem() {
        super(Aspect.getAspectForAll(Step.class));
    }

    @Override
    protected void begin() {
        super.begin();

        // The renderer is created lazily on the first run and reused afterwards.
        if (shapeRenderer == null) {
            shapeRenderer = new ShapeRenderer();
            shapeRenderer.setColor(Color.GREEN);
        }
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeType.Line);
    }

    @Override
    protected boolean checkProcessing() {
        return true;
    }

    @Override
    protected void end() {
        super.end();
        shapeRenderer.end();
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        for (int i = 0, s = entities.size(); i < s; i++) {
            Entity e = entities.get(i);
            Step bounds = ResourceRegistry.spriteFamily.get(e);
            Point position = ResourceRegistry.velocityFamily.get(e);
            // count selects the shape: 1 draws a circle of radius x at the position, and 2 draws a
            // y-by-z rectangle centred on it. E.g. position (100, 50) with y 40 and z 20 gives a
            // rectangle starting at (80, 40). Other counts draw nothing.
            if (bounds.count == 1) {
                //圆形边界
                shapeRenderer.circle(position.x, position.y, bounds.x);
            } else if (bounds.count == 2) {
                //矩形边界
                shapeRenderer.rect(position.x - bounds.y / 2, position.y - bounds.z / 2, bounds.y, bounds.z);
            }
        }
    }

}
