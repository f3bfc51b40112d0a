package com.jalvaza.lwpgames.fish.parsers;

import com.ecs.Component;
import com.ecs.World;
import com.badlogic.gdx.utils.JsonValue;

public class VelocityParser implements ComponentParser {
    @Override
    public Component parse(World world, JsonValue componentNode) {
        com.jalvaza.lwpgames.fish.component.Velocity velocityComponent = world.createComponent(com.jalvaza.lwpgames.fish.component.Velocity.class);
        velocityComponent.velocityX=componentNode.getFloat("vx");
        velocityComponent.velocityY=componentNode.getFloat("vy");
        return velocityComponent;
    }
}
