/*
 * Builds a RatioComponent from a required capacity and a distance threshold that defaults to 150.
 * EffectBase.apply later overwrites limit whenever feedCapacity is nonzero.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.RatioComponent;

public class CapacityParser implements ComponentParser {
    @Override
    public Component parse(World world, JsonValue componentNode) {
        RatioComponent catComponent = new RatioComponent();
        catComponent.limit=componentNode.getInt("capacity");
        catComponent.distanceLen2Threshold = componentNode.getFloat(("distance_len2_threshold"), 150f);
        return catComponent;
    }
}
