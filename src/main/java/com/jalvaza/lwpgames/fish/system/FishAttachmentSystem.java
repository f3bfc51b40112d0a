/*
 * Every ten units of delta, serializes each fish's attachments as JSON into its FishInfo
 * attachment field. Entities whose PositionComponent is found are handled first and store a count
 * per item id, and only while that component is enabled; otherwise entities with an ItemList store
 * the ids in list order. With no items the field is set to null.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.IntervalEntityProcessingSystem;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.ItemList;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.PositionComponent;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.util.GameHelper;

//鱼挂件处理
public class FishAttachmentSystem extends IntervalEntityProcessingSystem {

	/**
	 * Reused for each entity and cleared before counting, so counts never carry over between
	 * entities.
	 */
	private IntIntMap tempMap = new IntIntMap();

	public FishAttachmentSystem() {
		super(Aspect.getAspectForOne(PositionComponent.class, ItemList.class), 10);
	}

	private void processCollectBonus(Entity e) {

		PositionComponent collect = ResourceRegistry.defenderFamily.get(e);
		// A disabled collector keeps whatever attachment value it had before.
		if (collect.enabled) {
			Array<ItemType> items = collect.addItem;

			FishInfo info = ResourceRegistry.animationFamily.get(e).owner;

			tempMap.clear();

			// Items 3, 3 and 5 produce the map 3 to 2 and 5 to 1.
			for (int i = 0; i < items.size; i++) {
				ItemType itemType = items.get(i);
				int id = itemType.getId();
				int count = tempMap.get(id, 0);
				tempMap.put(id, count + 1);
			}

			if (tempMap.size > 0) {
				info.attachment = GameHelper.getJson().toJson(tempMap);
			} else {
				info.attachment = null;
			}
		}
	}

	private void processZorf(Entity e) {

		ItemList itemList = ResourceRegistry.textureFamily.get(e);

		FishInfo info = ResourceRegistry.animationFamily.get(e).owner;

		// Unlike the collector path, duplicates are kept: items 3, 3 and 5 give the array 3, 3, 5.
		if (itemList.items.size > 0) {

			int[] attachIds=new int[itemList.items.size];
			
			for (int i = 0,m=itemList.items.size; i < m; i++) {
				ItemType itemType = itemList.items.get(i);
				int id = itemType.getId();
				attachIds[i]=id;
			}

			info.attachment = GameHelper.getJson().toJson(attachIds);
		} else {
			info.attachment = null;
		}

	}

	@Override
	protected void process(Entity e) {

		// The PositionComponent check comes first, so an entity with both components takes the
		// counting path.
		if (ResourceRegistry.defenderFamily.getSafe(e) != null) {
			processCollectBonus(e);
		} else if (ResourceRegistry.textureFamily.has(e)) {
			processZorf(e);
		}

	}
}
