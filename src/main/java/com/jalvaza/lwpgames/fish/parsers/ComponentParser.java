package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Turns one JSON component node into a new component.
 */
public interface ComponentParser {
    public Component parse(World world, JsonValue componentNode);
}
