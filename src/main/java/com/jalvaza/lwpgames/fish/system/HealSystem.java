/*
 * Heals fish that carry a Timer and a Point. When such an entity is added, a heart particle is
 * spawned and Damping is removed; damage state leaves via the Damping and InjuredSystem
 * relationship. Each frame the owner's hp then rises at maxHp per second and is mirrored into
 * Health and Tint, with another particle every Timer threshold. When hp reaches maxHp, the Timer
 * and Damping are removed.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Damping;
import com.jalvaza.lwpgames.fish.component.Health;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Tint;
import com.jalvaza.lwpgames.fish.component.Timer;
import com.jalvaza.lwpgames.fish.component.Velocity;

/**
 * 治疗系统
 * 用Timer标签来标记小鱼在不断被治疗的状态
 */
public class HealSystem extends EntityProcessingSystem {
    public HealSystem() {
        super(Aspect.getAspectForAll(Timer.class, Point.class));
    }

    @Override
    protected void inserted(Entity e) {
        Point point = ResourceRegistry.pointMapper.get(e);

        EntityFactory.createNameTag(world, point.x, point.y,
                "particles/heal/love4.p",
                "particles/heal", true);

        // Removing Damping takes the entity out of InjuredSystem, which requires it.
        // changedInWorld makes every system re-check its aspect.
        if (ResourceRegistry.dampingMapper.has(e)) {
            e.removeComponent(Damping.class);
            e.changedInWorld();
        }
    }

    @Override
    protected void process(Entity e) {
        Link link = ResourceRegistry.linkMapper.get(e);
        Timer timed = ResourceRegistry.timerMapper.get(e);

        if (link.owner.hp < link.owner.maxHp) {
            timed.elapsed += world.delta;

            Tint tint = ResourceRegistry.tintMapper.get(e);
            Health health = ResourceRegistry.healthMapper.get(e);

            Velocity velocity = ResourceRegistry.velocityMapper.get(e);
            velocity.zero();

            // Subtracting the threshold keeps the leftover time. For example, a threshold of 0.5
            // with 0.52 elapsed leaves 0.02 toward the next particle.
            if (timed.elapsed > timed.threshold) {
                timed.elapsed -= timed.threshold;

                Point point = ResourceRegistry.pointMapper.get(e);
                EntityFactory.createNameTag(world, point.x, point.y,
                        "particles/heal/love4.p",
                        "particles/heal", true);
            }

            // Heals maxHp per second. For example, maxHp 100 and a delta of 0.016 add 1.6 hp, and
            // the result is clamped to maxHp.
            link.owner.hp += link.owner.maxHp * world.delta;
            if (link.owner.hp > link.owner.maxHp) {
                link.owner.hp = link.owner.maxHp;
            }

            health.value = tint.count = link.owner.hp;
            tint.spawnTime = 4;

        } else {

            // 已满血
            e.removeComponent(timed);
            e.removeComponent(Damping.class);
            e.changedInWorld();

        }
    }

}
