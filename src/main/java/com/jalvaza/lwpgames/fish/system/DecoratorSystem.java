/*
 * Pins each decorator entity to a target entity at a fixed offset, and deletes the decorator once
 * the target is no longer active.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.Entity;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.TrackingComponent;

public class DecoratorSystem extends EntityProcessingSystem {

    @SuppressWarnings("unchecked")
    public DecoratorSystem() {
        super(Aspect.getAspectForAll(TrackingComponent.class, Point.class));
    }

    @Override
    protected void process(Entity e) {
        TrackingComponent dropable = ResourceRegistry.dropableFamily.get(e);
        Point position = ResourceRegistry.velocityFamily.get(e);
        // A decorator with no target keeps its own position.
        if (dropable.target != null) {
            //检查目标是否已经死亡
            if (!dropable.target.isActive()) {
                e.deleteFromWorld();
            } else {
                // E.g. a target at (200, 100) with offset (0, 30) places the decorator at (200,
                // 130); the target must have a Point.
                Point targetPosition = ResourceRegistry.velocityFamily.get(dropable.target);
                position.x = targetPosition.x + dropable.offsetX;
                position.y = targetPosition.y + dropable.offsetY;
            }
        }
    }

}
