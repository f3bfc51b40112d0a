/*
 * Creates a TrackingComponent with its default fields; nothing from the JSON node reaches it.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.TrackingComponent;

public class MarkerParser implements ComponentParser {

    @Override
    public Component parse(World world, JsonValue componentNode) {
        TrackingComponent markerComponent = new TrackingComponent();
        return markerComponent;
    }
}
