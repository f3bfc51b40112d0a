/*
 * Moves entities with a Hitbox, Velocity, Point and Sprite2 in a bouncing direction and checks
 * them against every boss. Each frame velocity is set to the Hitbox direction times its duration.
 * Position is clamped to the 1280 by 720 area, flipping the direction component on the side that
 * was crossed. The entity's box is then tested against each boss's box, and any overlap sends a
 * pooled DelayMessage through DispatchEventSystem. Hitbox.elapsed accumulates world time.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.Rectangle;
import com.jalvaza.lwpgames.fish.TagManager;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.Hitbox;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.Step;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.event.DelayMessage;
import com.badlogic.gdx.utils.Pools;

/**
 * 抵撞系统
 */
public class KnockAroundSystem extends EntityProcessingSystem {

    ComponentMapper<Velocity> velocityMapper;
    ComponentMapper<Point> positionMapper;
    ComponentMapper<Hitbox> knockAroundMapper;

    ComponentMapper<AnimationPlayer> animationMapper;
    ComponentMapper<Sprite2> speedMapper;
    ComponentMapper<Step> boundsMapper;

    /**
     * The tagged "boss" bag is fetched once in initialize and then read on every frame.
     */
    ImmutableBag<Entity> groupBoss;

    DispatchEventSystem dispatchEventSystem;

    public KnockAroundSystem() {
        super(Aspect.getAspectForAll(Hitbox.class, Velocity.class, Point.class, Sprite2.class));
    }

    @Override
    protected void initialize() {
        super.initialize();

        boundsMapper = world.getMapper(Step.class);
        positionMapper = world.getMapper(Point.class);
        speedMapper = world.getMapper(Sprite2.class);
        velocityMapper = world.getMapper(Velocity.class);
        knockAroundMapper = world.getMapper(Hitbox.class);
        animationMapper = world.getMapper(AnimationPlayer.class);
        groupBoss = world.getManager(TagManager.class).getEntities("boss");
        dispatchEventSystem = world.getSystem(DispatchEventSystem.class);
    }

    /**
     * These rectangles are reused on every call so that no new objects are allocated per frame.
     */
    Rectangle srcRect = new Rectangle();
    Rectangle dstRect = new Rectangle();
    Rectangle intersectRect = new Rectangle();

    @Override
    protected void process(Entity e) {
        Hitbox knockAround = knockAroundMapper.getSafe(e);
        if (knockAround != null) {
            Point point = positionMapper.get(e);
            Velocity velocity = velocityMapper.get(e);

            // Velocity is taken before clamping, so a bounce changes velocity only on the next
            // frame. For example, x = 1290 with direction 0.8 moves this frame at +0.8 * duration,
            // is clamped to 1280, and has its direction flipped to -0.8 for the next frame.
            velocity.velocityX = knockAround.duration * knockAround.position.x;
            velocity.velocityY = knockAround.duration * knockAround.position.y;

            if (point.x < 0) {
                point.x = 0;
                knockAround.position.x = Math.abs(knockAround.position.x);
            } else if (point.x > 1280) {
                point.x = 1280;
                knockAround.position.x = -Math.abs(knockAround.position.x);
            }

            if (point.y < 0) {
                point.y = 0;
                knockAround.position.y = Math.abs(knockAround.position.y);
            } else if (point.y > 720) {
                point.y = 720;
                knockAround.position.y = -Math.abs(knockAround.position.y);
            }

            // The entity's box is its point plus the Hitbox bounds offset, using the bounds width
            // and height.
            srcRect.set(point.x + knockAround.bounds.x, point.y + knockAround.bounds.y, knockAround.bounds.width, knockAround.bounds.height);

            int numBoss = groupBoss.size();
            for (int i = 0; i < numBoss; i++) {
                Entity bossEntity = groupBoss.get(i);

                Point position = positionMapper.get(bossEntity);
                Step bounds = boundsMapper.get(bossEntity);
                // The boss box is centred on the boss point, using Step.y as width and Step.z as
                // height. For example, a position of (500, 300) with y = 100 and z = 60 gives x
                // 450 to 550 and y 270 to 330.
                dstRect.set(position.x - bounds.y / 2, position.y - bounds.z / 2, bounds.y, bounds.z);

                if (srcRect.overlaps(dstRect)) {
                    // The message is taken from the pool and carries a timer of 30. It is sent on
                    // every frame the boxes overlap, once for each overlapping boss.
                    DelayMessage delayMessage = Pools.obtain(DelayMessage.class);
                    delayMessage.entity = bossEntity;
                    delayMessage.timer = 30.0f;
                    dispatchEventSystem.sendEvent(delayMessage);
                }
            }

            knockAround.elapsed += world.delta;
        }
    }

}
