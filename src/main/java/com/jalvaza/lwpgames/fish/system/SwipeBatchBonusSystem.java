/*
 * Groups swipe hits that land within half a unit of world time after the first one into a batch,
 * then rewards the batch size with a combo event and a sound. hit opens a batch and records each
 * item and the hit entity's position. processSystem counts time and calls finishBatching once the
 * window passes; that picks a tier, posts event 2007 on the EventBus and clears the list.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Entity;
import com.artemis.systems.VoidEntitySystem;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.utils.Array;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.model.EffectInfo;

public class SwipeBatchBonusSystem extends VoidEntitySystem {
    private Array<ItemType> batchList = new Array<>();
    private boolean batching;
    /**
     * Time since the batch opened. It is reset only when a new batch starts, so later hits do not
     * extend the window.
     */
    private float batchTime;
    private static final float BATCH_DURATION = 0.5f;

    public int lastBatchCount;
    float lastX;
    float lastY;

    /**
     * Public, so a caller can close a batch early. It always records lastBatchCount, even when the
     * count is under 5 and no effect or sound is produced.
     */
    public void finishBatching() {
        batching = false;
        batchTime = 0;
        int count = batchList.size;
        lastBatchCount = count;
        // Tiers are tested from largest down, so a count of 30 gives combo_fantastic only; 16 to
        // 24 gives combo_awesome, 10 to 15 gives combo_cool and 5 to 9 gives combo_good.
        if (count >= 25) {
            EffectInfo effectInfo = new EffectInfo();
            effectInfo.count = count;
            effectInfo.name = "combo_fantastic";
            // The last hit's x and y travel in the scale and duration fields of the event.
            effectInfo.scale = lastX;
            effectInfo.duration = lastY;
            // kind is (count - 1) squared plus 10; for example, 25 hits give 24 * 24 + 10 = 586.
            effectInfo.kind = (int) (Math.pow(count - 1, 2) + 10);
            ServiceLocator.getInstance().getService(EventBus.class).post(2007, effectInfo);
            ServiceLocator.getInstance().getService(SoundManager.class).playSfx("swipe_combo4.ogg");
        } else if (count >= 16) {
            EffectInfo effectInfo = new EffectInfo();
            effectInfo.count = count;
            effectInfo.name = "combo_awesome";
            effectInfo.scale = lastX;
            effectInfo.duration = lastY;
            effectInfo.kind = (int) (Math.pow(count - 1, 2) + 10);
            ServiceLocator.getInstance().getService(EventBus.class).post(2007, effectInfo);
            ServiceLocator.getInstance().getService(SoundManager.class).playSfx("swipe_combo3.ogg");
        } else if (count >= 10) {
            EffectInfo effectInfo = new EffectInfo();
            effectInfo.count = count;
            effectInfo.name = "combo_cool";
            effectInfo.scale = lastX;
            effectInfo.duration = lastY;
            effectInfo.kind = (int) (Math.pow(count-1, 2) + 10);
            ServiceLocator.getInstance().getService(EventBus.class).post(2007, effectInfo);
            ServiceLocator.getInstance().getService(SoundManager.class).playSfx("swipe_combo2.ogg");
        } else if (count >= 5) {
            EffectInfo effectInfo = new EffectInfo();
            effectInfo.count = count;
            effectInfo.name = "combo_good";
            effectInfo.scale = lastX;
            effectInfo.duration = lastY;
            effectInfo.kind = (int) (Math.pow(count-1, 2) + 10);
            ServiceLocator.getInstance().getService(EventBus.class).post(2007, effectInfo);
            ServiceLocator.getInstance().getService(SoundManager.class).playSfx("swipe_combo1.ogg");
        }

        batchList.clear();
    }

    public void hit(Entity e, ItemType item) {
        if (!batching) {
            batching = true;
            batchTime = 0;
            batchList.clear();
        }

        if (batching) {
            Point p = ResourceRegistry.velocityFamily.get(e);

            lastX = p.x;
            lastY = p.y;

            batchList.add(item);
        }
    }



    @Override
    protected void processSystem() {
        if (batching) {
            batchTime += world.delta;
            if (batchTime > BATCH_DURATION) {
                finishBatching();

            }
        }
    }
}
