/*
 * Animates a rage effect on entities with a Range component, using Range.maxValue as elapsed time
 * and Range.minValue as the duration. Each frame the sprite's red and green fields pulse with the
 * absolute cosine of 4π times elapsed over duration. The scale grows to 1.5 within the first
 * quarter second and shrinks back to 1 over the final second. Once elapsed exceeds the duration,
 * colour and scale reset to 1 and Range is removed.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Range;
import com.jalvaza.lwpgames.fish.component.Sprite2;

/**
 * 用来实现鱼的震怒效果 主要是鱼的颜色深浅和 大小变化
 */
public class RageSystem extends EntityProcessingSystem {

    public static final float SCALE_DELTA = 0.5f;

    public RageSystem() {
        super(Aspect.getAspectForAll(Range.class));
    }

    @Override
    protected void process(Entity e) {
        Range range = ResourceRegistry.renderFamily.get(e);

        Sprite2 render = ResourceRegistry.scoreFamily.get(e);

        range.maxValue += this.world.delta;
        float time = range.maxValue / range.minValue;
        float angle = MathUtils.cos(MathUtils.PI2 * 2 * time);
        float scale = Math.abs(angle);
        // 变色

        render.tint = 1;
        render.green = scale;
        render.red = scale;

        // 震怒之火燃烧
        float alpha = Math.min(0.5f, range.maxValue*2)+1;
        // Over the last second the scale falls linearly: with duration 3, at elapsed 2.5 it is 1 +
        // 0.5 × 0.5 = 1.25.
        if(range.maxValue+1 >= range.minValue)
            alpha = 1+(range.minValue-range.maxValue)*0.5f;
        render.scaleY =  alpha;
        render.scaleX =  alpha;


        if (range.maxValue > range.minValue) {
            render.green = 1;
            render.red = 1;
            render.scaleY = 1;
            render.scaleX = 1;
            e.removeComponent(range);
            e.changedInWorld();
        }
    }

}
