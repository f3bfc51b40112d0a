/*
 * Makes entities with a ZorfComponent drop items on a timer. The system runs once per second and
 * adds that second to each entity's elapsed time. When elapsed reaches the entity's interval, a
 * main drop and an extra drop are each rolled independently, so one pass can yield none, one or
 * both. Each spawned item is announced at once as event 1, with the new entity as payload.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.systems.IntervalEntityProcessingSystem;
import com.artemis.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.ZorfComponent;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemInfo2;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.jalvaza.lwpgames.fish.util.Chance;

public class DropableSystem extends IntervalEntityProcessingSystem {

    /**
     * Spread in world units: items appear up to 20 units left or right of the dropper and 20 units
     * below it.
     */
    private static final float RANDOM_OFFSET = 20;
    DispatchEventSystem eventDispatcher;

    GameData gameData;

    private static final float PROCESS_INTERVAL = 1f;

    @SuppressWarnings("unchecked")
    public DropableSystem() {
        super(Aspect.getAspectForAll(ZorfComponent.class), PROCESS_INTERVAL);
    }

    /**
     * The interval given to the constructor (IntervalEntitySystem keeps it private).
     */
    protected float getInterval() {
        return PROCESS_INTERVAL;
    }

    private void processDrop(Entity entity, float dt) {
        ZorfComponent drop = ResourceRegistry.sizeFamily.get(entity);
        Point position = ResourceRegistry.velocityFamily.get(entity);

        drop.elapsed += dt;
        // Subtracting the interval keeps the remainder; e.g. interval 3 gives a drop attempt every
        // third pass.
        if (drop.elapsed >= drop.interval) {
            drop.elapsed -= drop.interval;

            //生成掉落物品
            if (drop.dropItemId != -1) {
                boolean successful = Chance.roll(drop.dropChance);
                if (successful) {
                    //掉落物品
                    ItemInfo2 dropConfig = gameData.itemTable.getItem(drop.dropItemId);
                    // An id missing from the item table spawns nothing.
                    if (dropConfig != null) {
                        Entity dropEntity = EntityFactory.createDroppedItem(world, dropConfig.dropType,
                                position.x + MathUtils.random(-RANDOM_OFFSET, RANDOM_OFFSET), position.y - RANDOM_OFFSET);

                        GenericMessage message = GenericMessage.obtain(1);
                        message.payload = dropEntity;

                        world.getSystem(DispatchEventSystem.class).sendEvent(message);
                    }
                }
            }


            if (drop.extraDropItemId != -1) {
                boolean successful = Chance.roll(drop.extraDropChance);
                if (successful) {
                    ItemInfo2 dropConfig = gameData.itemTable.getItem(drop.extraDropItemId);
                    if (dropConfig != null) {
                        // Unlike the main drop, the extra item's y is also spread by ±20, so it
                        // lands between 40 units below the dropper and level with it.
                        Entity dropEntity = EntityFactory.createDroppedItem(world, dropConfig.dropType,
                                position.x + MathUtils.random(-RANDOM_OFFSET, RANDOM_OFFSET), position.y - RANDOM_OFFSET
                                        + MathUtils.random(-RANDOM_OFFSET, RANDOM_OFFSET));

                        GenericMessage message = GenericMessage.obtain(1);
                        message.payload = dropEntity;

                        world.getSystem(DispatchEventSystem.class).sendEvent(message);
                    }
                }
            }
        }
    }

    @Override
    public void initialize() {
        gameData = com.framework.core.service.ServiceLocator.getInstance().get(GameData.class);
        eventDispatcher = world.getSystem(DispatchEventSystem.class);
    }

    @Override
    protected void inserted(Entity e) {
    }

    @Override
    protected void process(Entity e) {
        // Passes the fixed 1-second interval, since this runs once per interval rather than once
        // per frame.
        processDrop(e, getInterval());
    }

}
