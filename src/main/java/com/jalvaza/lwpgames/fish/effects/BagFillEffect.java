/*
 * Fills an entity's PositionComponent with a shuffled list of item drop types built from the
 * fish's JSON attachment, after the shared EffectBase setup.
 */
package com.jalvaza.lwpgames.fish.effects;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.utils.IntIntMap;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.PositionComponent;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.util.GameHelper;

public class BagFillEffect extends EffectBase {

    @Override
    protected boolean applyExtra(World world, Entity entity, FishInfo fishInfo, FishData fishData) {
        PositionComponent itemList = entity.getComponent(PositionComponent.class);
        // count and targetIndex are set on every call, even when the attachment is null and the
        // old item list is kept.
        itemList.count = 20;
        itemList.targetIndex = fishData.paramInt1;

        if (fishInfo.attachment != null) {
            IntIntMap items = GameHelper.getJson().fromJson(IntIntMap.class, fishInfo.attachment);
            // Clearing first means the attachment replaces the list rather than extending it.
            itemList.addItem.clear();
            GameData gameData = GameData.getInstance();
            for (IntIntMap.Entry entry : items) {//道具id,数量,
                int itemId = entry.key;
                int count = entry.value;
                ItemType itemType = gameData.itemTable.get(itemId).dropType;
                // Each item's drop type is added once per unit of its count, e.g. an entry 5 to 3
                // adds three copies; a count of zero adds none.
                for (int i = 0; i < count; i++) {
                    itemList.addItem.add(itemType);
                }
            }

            // Shuffling mixes the copies so they are not grouped by item id.
            itemList.addItem.shuffle();
        }
        return false;
    }


}
