/*
 * Builds a Velocity component from the required vx and vy floats; a missing key makes getFloat
 * throw.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;

public class VelocityParser implements ComponentParser {
    @Override
    public Component parse(World world, JsonValue componentNode) {
        com.jalvaza.lwpgames.fish.component.Velocity velocityComponent = new com.jalvaza.lwpgames.fish.component.Velocity();
        velocityComponent.velocityX=componentNode.getFloat("vx");
        velocityComponent.velocityY=componentNode.getFloat("vy");
        return velocityComponent;
    }
}
