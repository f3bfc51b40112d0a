package com.jalvaza.lwpgames.fish.parsers;

import com.ecs.Component;
import com.ecs.World;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Turns one JSON component node into a component created through the world.
 */
public interface ComponentParser {
    public Component parse(World world, JsonValue componentNode);
}
