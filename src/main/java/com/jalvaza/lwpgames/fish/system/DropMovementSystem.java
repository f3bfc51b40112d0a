/*
 * Lands falling dropped items on the tank floor. Each frame, an entity with a VoiceComponent whose
 * y has fallen below 20 is stopped and snapped to 20. On its first landing it also gets a
 * 0.5-second animation in state 1 and an AmountComponent holding its remaining lifetime.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.Entity;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.VolumeSettings;
import com.jalvaza.lwpgames.fish.component.AmountComponent;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.SpriteAnimationComponent;
import com.jalvaza.lwpgames.fish.component.VoiceComponent;

import java.util.HashSet;

public class DropMovementSystem extends EntityProcessingSystem {
    private static final float MIN_Y = 20;
    private DungeonSystem dungeonSystem;
    public static HashSet<ItemType> ZORF_FOODS = new HashSet<ItemType>() {
        {

            add(ItemType.ZORF_FOOD1);
            add(ItemType.ZORF_FOOD2);
            add(ItemType.ZORF_FOOD3);
        }
    };
    private DispatchEventSystem eventDispatcher;

    @SuppressWarnings("unchecked")
    public DropMovementSystem() {
        super(Aspect.getAspectForAll(VoiceComponent.class));
    }

    @Override
    public void initialize() {
        eventDispatcher = world.getSystem(DispatchEventSystem.class);
        dungeonSystem = world.getSystem(DungeonSystem.class);
    }

    @Override
    protected void process(Entity e) {
        Point position = ResourceRegistry.velocityFamily.get(e);

        // The exact value -1000 is excluded from landing.
        if (position.y < MIN_Y
                && position.y != -1000) {
            //碰到底部之后
            ResourceRegistry.targetFamily.get(e).zero();

            // Snapping back to MIN_Y keeps the item from sinking below the floor on later frames,
            // so it stays in this branch only while it is pushed down again.
            position.y = MIN_Y;

            AmountComponent amountComp = ResourceRegistry.colliderFamily.getSafe(e);
            // The AmountComponent marks an item that has already landed, so these components are
            // added only once.
            if (amountComp == null) {
                //第一次碰到底部
                SpriteAnimationComponent anim = e.createComponent(SpriteAnimationComponent.class);
                anim.duration = 0.5f;
                anim.state = 1;
                e.addComponent(anim);

                AmountComponent amount = e.createComponent(AmountComponent.class);
                // 30 while the dungeon is running, otherwise 3 plus extraDropLifetime.
                amount.amount = dungeonSystem.isStart() ? 30 : (3 + VolumeSettings.extraDropLifetime);

                // changedInWorld lets systems that need the new components pick the entity up.
                e.addComponent(amount).changedInWorld();
            }

        }

    }
}
