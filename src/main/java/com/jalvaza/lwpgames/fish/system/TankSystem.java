/*
 * Once per unit of world time, for each StateHolder entity, resets the VolumeSettings drop values.
 * It then lets any fish whose owner type is 'q' set the extra drop lifetime from its target's
 * parameter and a drop speed scale of 0.9.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.IntervalEntityProcessingSystem;
import com.artemis.utils.Bag;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.VolumeSettings;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.StateHolder;

public class TankSystem extends IntervalEntityProcessingSystem{
    public TankSystem() {
        super(Aspect.getAspectForAll(StateHolder.class), 1);
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    protected void process(Entity entity) {
            // Defaults come first so the effect stops once no 'q' fish remains; when several fish
            // qualify, the last one scanned sets the lifetime.
            VolumeSettings.extraDropLifetime = 0;
            VolumeSettings.dropSpeedScale = 1f;

        Bag<Entity> group = ResourceRegistry.fishTag;
        int count = group.size();
        for (int i = 0; i < count; i++) {
            Entity e = group.get(i);
            Link anime = ResourceRegistry.animationFamily.get(e);
            switch (anime.owner.type) {
                case 'q':
                    VolumeSettings.extraDropLifetime = anime.target.paramFloat1;
                    VolumeSettings.dropSpeedScale = 0.9f;
                    break;
            }
        }
    }
}
