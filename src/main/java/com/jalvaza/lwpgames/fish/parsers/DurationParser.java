/*
 * Builds an Offset whose x starts at 0 and whose y holds the duration.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.Offset;

/**
 * 持续时间
 */
public class DurationParser implements ComponentParser {
    @Override
    public Component parse(World world, JsonValue componentNode) {
        Offset activeComponent = new Offset();
        activeComponent.x = 0;
        // duration is required; getFloat throws when the key is absent.
        activeComponent.y =componentNode.getFloat("duration");
        return activeComponent;
    }
}
