/*
 * Reacts to a PairMessage that reports a missed target entity. It walks every entity in the fish
 * tag bag, and for each whose Spawner owner is that target, it sends a pooled GenericMessage for
 * that fish through the dispatcher cached in initialize. The message kind depends on the item
 * type: DRUG gives 24, food gives 13, collectables give 2, and any other type sends nothing.
 * Several fish can share the same target, so one miss can send several messages.
 */
package com.jalvaza.lwpgames.fish.system.event;

import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.Bag;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.Spawner;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.jalvaza.lwpgames.fish.event.PairMessage;
import com.jalvaza.lwpgames.fish.system.DispatchEventSystem;
import com.badlogic.gdx.utils.Pools;

public class MissTargetEventProcessor extends BaseEventProcessor<PairMessage> {

    DispatchEventSystem eventDispatcher;

    private void processMissDrug(Entity fish, Entity target) {
        // Pools.obtain may hand back a reused instance; only payload and kind are set before
        // sending.
        GenericMessage genericEvent = Pools
                .obtain(GenericMessage.class);
        genericEvent.payload = fish;
        genericEvent.kind = 24;

        eventDispatcher.sendEvent(genericEvent);
    }

    private void processMissedBonus(Entity fish, Entity target) {
        GenericMessage genericEvent = Pools
                .obtain(GenericMessage.class);
        genericEvent.kind = 2;
        genericEvent.payload = fish;

        eventDispatcher.sendEvent(genericEvent);
    }

    private void processMissedFood(Entity fish, Entity target) {
        GenericMessage genericEvent = Pools
                .obtain(GenericMessage.class);
        genericEvent.payload = fish;
        genericEvent.kind = 13;

        eventDispatcher.sendEvent(genericEvent);
    }

    @Override
    public void initialize(World world) {
        super.initialize(world);

        eventDispatcher = world.getSystem(DispatchEventSystem.class);
    }

    @Override
    public void processEvent(PairMessage event, World world) {
        Bag<Entity> fish = ResourceRegistry.fishTag;

        Entity target = event.entity;
        ItemType hazard = event.data;

        for (int i = 0, n = fish.size(); i < n; i++) {
            Entity e = fish.get(i);
            Spawner needs = ResourceRegistry.healthFamily.get(e);
            Entity owner = needs.owner;

            // This is an identity comparison, so only fish whose Spawner references this exact
            // target entity react.
            if (owner == target) {
                // DRUG is tested first, so it sends kind 24 even if isFood or isCollectable would
                // also be true for it.
                if (hazard == ItemType.DRUG) {
                    processMissDrug(e, target);
                }

                else if (hazard.isFood()) {
                    processMissedFood(e, target);
                }

                else if (hazard.isCollectable()) {
                    processMissedBonus(e, target);
                }
            }
        }
    }
}
