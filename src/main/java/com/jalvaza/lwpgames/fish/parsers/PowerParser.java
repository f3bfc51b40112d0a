/*
 * Builds a Tally whose time field takes the power value, which defaults to 0.5 when the key is
 * absent.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.Tally;

public class PowerParser implements ComponentParser {
    @Override
    public Component parse(World world, JsonValue componentNode) {
        Tally powerComponent = new Tally();
        powerComponent.time = componentNode.getFloat("power", 0.5f);
        return powerComponent;
    }
}
