/*
 * Builds a Health component from the required current_hp and max_hp. EffectBase.apply later
 * overwrites both from the fish data.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.Health;

public class HealthParser implements ComponentParser {

    @Override
    public Component parse(World world , JsonValue componentNode) {
        Health healthComponent = new Health();
        healthComponent.value = componentNode.getFloat("current_hp");
        healthComponent.max = componentNode.getFloat("max_hp");
        return healthComponent;
    }
}
