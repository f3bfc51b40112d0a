package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Turns one JSON component node into a component created through the world.
 */
public interface ComponentParser {
    public Component parse(World world, JsonValue componentNode);
}
