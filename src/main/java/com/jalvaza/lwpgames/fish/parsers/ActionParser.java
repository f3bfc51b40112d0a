/*
 * Builds a Circle component from an action node: a required action name, a frame duration that
 * defaults to 0.05, and a distance threshold that defaults to 150.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.Circle;

public class ActionParser implements ComponentParser {
    @Override
    public Component parse(World world, JsonValue componentNode) {
        Circle circleComponent = new Circle();
        // action_name has no default, so getString throws when the key is missing.
        circleComponent.label = (componentNode.getString("action_name"));
        circleComponent.spacing = (componentNode.getFloat("action_frame_duration", 0.05f));
        circleComponent.radius = (componentNode.getFloat(("distance_len2_threshold"), 150f));
        return circleComponent;
    }
}
