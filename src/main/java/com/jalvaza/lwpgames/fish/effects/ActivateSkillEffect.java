/*
 * Switches a fish into a chase state: after EffectBase.apply sets up the entity, this hook
 * replaces the entity's whole state stack with one new chase state.
 */
package com.jalvaza.lwpgames.fish.effects;

import com.artemis.Entity;
import com.artemis.World;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.behavior.ChaseState;
import com.jalvaza.lwpgames.fish.behavior.StateFactory;
import com.jalvaza.lwpgames.fish.component.StateStack;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;

public class ActivateSkillEffect extends EffectBase {

    @Override
    protected boolean applyExtra(World world,Entity entity, FishInfo fishInfo, FishData fishData) {
        StateStack stateStack = ResourceRegistry.viewFamily.get(entity);

        // Clearing first drops any queued states, so the chase is the only state left; a fish of
        // type 120 gets it throttled.
        stateStack.clear();
        ChaseState chase = StateFactory.createChase();
        if (fishInfo.type == 120) {
            chase.throttled = true;
        }
        stateStack.push(chase);
        return false;
    }
}
