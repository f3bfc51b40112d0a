/*
 * Builds a Step component from area JSON; radius, width, height and z_index each default to 0.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.Step;

/**
 * 区域
 */
public class AreaParser implements ComponentParser {
    @Override
    public Component parse(World world, JsonValue componentNode) {
        Step areaComponent = new Step();
        areaComponent.x = componentNode.getFloat("radius", 0);
        // bounds_type has no default, so getInt throws when it is missing, unlike the other keys
        // here.
        areaComponent.count = componentNode.getInt("bounds_type");
        areaComponent.y = componentNode.getFloat("width", 0);
        areaComponent.z = componentNode.getFloat("height", 0);
        areaComponent.index = componentNode.getInt("z_index",0);
        return areaComponent;
    }
}
