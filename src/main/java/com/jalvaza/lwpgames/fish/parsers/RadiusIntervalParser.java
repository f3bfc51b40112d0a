/*
 * Builds a Fade component from the radius and interval values; both keys are required, or getFloat
 * throws.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.Fade;

public class RadiusIntervalParser implements ComponentParser {
    @Override
    public Component parse(World world, JsonValue componentNode) {
        Fade healComponent = new Fade();
        healComponent.alpha=componentNode.getFloat("radius");
        healComponent.speed=componentNode.getFloat("interval");
        return healComponent;
    }
}
