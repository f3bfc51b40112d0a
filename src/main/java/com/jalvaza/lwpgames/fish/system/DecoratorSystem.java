package com.jalvaza.lwpgames.fish.system;

import com.a.a_2;
import com.a.c.b_2;
import com.a.f;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.TrackingComponent;

public class DecoratorSystem extends b_2 {

    @SuppressWarnings("unchecked")
    public DecoratorSystem() {
        super(a_2.c(TrackingComponent.class, Point.class));
    }

    @Override
    protected void process(f e) {
        TrackingComponent dropable = ResourceRegistry.dropableFamily.a(e);
        Point position = ResourceRegistry.velocityFamily.a(e);
        // Entities without a target keep their own position.
        if (dropable.target != null) {
            //检查目标是否已经死亡
            if (dropable.target.a == -1) {
                e.f();
            } else {
                Point targetPosition = ResourceRegistry.velocityFamily.a(dropable.target);
                // Follows the target at a fixed offset. A target at (100, 50) with offset (10, -5)
                // places this entity at (110, 45).
                position.x = targetPosition.x + dropable.offsetX;
                position.y = targetPosition.y + dropable.offsetY;
            }
        }
    }

}
