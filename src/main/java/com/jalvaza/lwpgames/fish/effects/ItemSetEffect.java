/*
 * Rebuilds an entity's ItemList from the fish's attachment, a JSON array of item ids, after the
 * shared EffectBase setup.
 */
package com.jalvaza.lwpgames.fish.effects;

import com.artemis.Entity;
import com.artemis.World;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.ItemList;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.util.GameHelper;

/**
 * 背包、道具配置
 */
public class ItemSetEffect extends EffectBase {
    @Override
    protected boolean applyExtra(World world, Entity entity, FishInfo fishInfo, FishData fishData) {
        ItemList itemList = ResourceRegistry.itemListFamily.get(entity);
        // index is set on every call; with a null attachment the existing items stay as they were.
        itemList.index = fishData.paramInt1;

        if (fishInfo.attachment != null) {
            int[] itemIds = GameHelper.getJson().fromJson(int[].class, fishInfo.attachment);
            itemList.items.clear();
            GameData gameData = GameData.getInstance();
            // Entries keep the array's order and its duplicates, e.g. [3,3,7] adds three entries,
            // two of them from item 3.
            for (int i = 0; i < itemIds.length; i++) {
                itemList.items.add(gameData.itemTable.get(itemIds[i]).dropType);
            }
        }
        return false;
    }
}
