package com.jalvaza.lwpgames.fish.system;

import com.a.a_2;
import com.a.d.b_2;
import com.a.f;
import com.a.k;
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
public class BoundsSystem extends k {

    /**
     * Must be assigned before the first begin(), which reads its combined matrix.
     */
    Camera camera;

    ShapeRenderer shapeRenderer;

    @SuppressWarnings("unchecked")
    public BoundsSystem() {
        super(a_2.d(Step.class));
    }

    @Override
    protected void begin() {
        super.begin();

        // Created on the first frame and reused afterwards.
        if (shapeRenderer == null) {
            shapeRenderer = new ShapeRenderer();
            shapeRenderer.setColor(Color.GREEN);
        }
        shapeRenderer.setProjectionMatrix(camera.combined);
        // All shapes of one run are drawn as outlines between this begin and the end() below.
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
    protected void processEntities(b_2<f> entities) {
        for (int i = 0, s = entities.b(); i < s; i++) {
            f e = entities.a(i);
            Step bounds = ResourceRegistry.spriteFamily.a(e);
            Point position = ResourceRegistry.velocityFamily.a(e);
            // count picks the shape. 1 draws a circle of radius x. 2 draws a y-by-z rectangle
            // centred on the position. Other values draw nothing.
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
