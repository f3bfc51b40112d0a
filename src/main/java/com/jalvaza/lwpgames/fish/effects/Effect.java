/*
 * Contract for copying a fish's configuration and saved state onto an entity in an Artemis world.
 */
package com.jalvaza.lwpgames.fish.effects;

import com.artemis.Entity;
import com.artemis.World;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;

public interface Effect {
    void apply(World world,Entity entity, FishInfo fishInfo, FishData fishData);


}
