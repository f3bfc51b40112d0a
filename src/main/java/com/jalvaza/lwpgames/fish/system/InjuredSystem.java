/*
 * Marks entities that have Damping and a Point as injured for as long as they match. On entry it
 * shrinks an unowned Spawner to 0.3, activates Timed and highlights the sprite. Every 0.3 seconds
 * of world time it spawns a bleeding particle at the point. On removal it restores scale 1,
 * deactivates Timed and clears the highlight.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.component.Damping;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.SpriteComponent;
import com.jalvaza.lwpgames.fish.component.Spawner;
import com.jalvaza.lwpgames.fish.component.Timed;

/**
 * 受伤状态: 周期性地生成流血粒子
 */
public class InjuredSystem extends EntityProcessingSystem {

    /**
     * These mappers are filled in initialize and are null before the world calls it.
     */
    ComponentMapper<Damping> injuredMapper;
    ComponentMapper<Point> positionMapper;
    ComponentMapper<Spawner> alphaMapper;

    ComponentMapper<Timed> flagMapper;
    ComponentMapper<SpriteComponent> spriteMapper;

    public InjuredSystem() {
        super(Aspect.getAspectForAll(Damping.class, Point.class));
    }

    @Override
    protected void initialize() {
        super.initialize();

        injuredMapper = world.getMapper(Damping.class);
        positionMapper = world.getMapper(Point.class);
        alphaMapper = world.getMapper(Spawner.class);

        flagMapper = world.getMapper(Timed.class);
        spriteMapper = world.getMapper(SpriteComponent.class);
    }

    @Override
    protected void inserted(Entity e) {
        super.inserted(e);

        // The scale shrinks only when the spawner has no owner. Removal, however, restores scale 1
        // whether or not an owner is set.
        Spawner spawner = alphaMapper.getSafe(e);
        if (spawner != null && spawner.owner == null) {
            spawner.scale = 0.3f;
        }

        Timed timed = flagMapper.getSafe(e);
        if (timed != null) {
            timed.active = true;
        }

        SpriteComponent sprite = spriteMapper.getSafe(e);
        if (sprite != null) {
            sprite.highlighted = true;
        }
    }

    @Override
    protected void process(Entity e) {
        Damping injured = injuredMapper.getSafe(e);
        if (injured != null) {
            // Damping.ratio accumulates seconds, and each overshoot of 0.3 keeps its remainder.
            // For example, 0.32 becomes 0.02 and one particle is spawned.
            injured.ratio += world.delta;
            if (injured.ratio > 0.3f) {
                injured.ratio -= 0.3f;

                Point point = positionMapper.get(e);
                EntityFactory.createNameTag(world, point.x, point.y,
                        "particles/bleeding/blood2.p",
                        "particles/bleeding/", true);
            }
        }
    }

    @Override
    protected void removed(Entity e) {
        super.removed(e);

        Spawner alpha = alphaMapper.getSafe(e);
        if (alpha != null) {
            alpha.scale = 1f;
        }

        Timed timed = flagMapper.getSafe(e);
        if (timed != null) {
            timed.active = false;
        }

        SpriteComponent sprite = spriteMapper.getSafe(e);
        if (sprite != null) {
            sprite.highlighted = false;
        }
    }
}
