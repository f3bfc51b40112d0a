/*
 * Builds a Size component from the slowdown_coef and ground_time values; both keys are required,
 * or getFloat throws.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.Size;

public class SlowdownParser implements ComponentParser {
    @Override
    public Component parse(World world, JsonValue componentNode) {
        Size slowdownComponent = new Size();
        slowdownComponent.width= componentNode.getFloat("slowdown_coef");
        slowdownComponent.height= componentNode.getFloat("ground_time");
        return slowdownComponent;
    }
}
