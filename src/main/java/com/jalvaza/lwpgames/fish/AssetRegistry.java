package com.jalvaza.lwpgames.fish;

import com.artemis.World;

/**
 * Adds no members to its base class.
 */
public class AssetRegistry extends World {

}
