/*
 * Builds a Point from the required x and y keys; getInt truncates fractional JSON numbers, e.g.
 * 12.7 becomes 12.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.Point;

public class PositionParser implements ComponentParser {
    @Override
    public Component parse(World world, JsonValue componentNode) {
        Point positionComponent = new Point();
        positionComponent.x=componentNode.getInt("x");
        positionComponent.y=componentNode.getInt("y");
        return positionComponent;
    }
}
