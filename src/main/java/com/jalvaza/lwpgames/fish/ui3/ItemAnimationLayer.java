/*
 * Fills a paged grid with pooled bubbles for the items in the tank's inventory, each showing the
 * item's picture and its quantity. refresh returns every bubble in the grid to the pool and clears
 * the grid before loadItems rebuilds it from the inventory list in order. Pictures come from the
 * stuff_pack atlas, found by the store entry's sprite name.
 */
package com.jalvaza.lwpgames.fish.ui3;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.InventoryItem;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.ui2.BubbleGroup;
import com.jalvaza.lwpgames.fish.ui2.FramedWindow;
import com.jalvaza.lwpgames.fish.ui2.PagedGrid;

import java.util.ArrayList;
import java.util.Map;

public class ItemAnimationLayer extends FramedWindow {
	private PagedGrid host;

	private Array<Actor> actors = new Array<Actor>();
	private Pool<BubbleGroup> actorPool;
	private EventListener listener;

	/**
	 * The grid that shows the bubbles, the pool they come from and the listener each one gets.
	 */
	public ItemAnimationLayer(PagedGrid host, Pool<BubbleGroup> actorPool, EventListener listener) {
		this.host = host;
		this.actorPool = actorPool;
		this.listener = listener;
	}


	private void loadItems() {
		TextureAssets textureAssets = ServiceLocator.get().get(
				TextureAssets.class);
		TextureAtlas groupAtlas2 = textureAssets.get("stuff_pack.atlas",
				TextureAtlas.class);

		final GameData gameData = GameData.getInstance();
		ArrayList<InventoryItem> items = gameData.tankInfo.items;
		Map map = gameData.storeTable.items;
		int size = items.size();
		for (int i = 0; i < size; i++) {
			InventoryItem inventoryItem = items.get(i);
			// The raw map is keyed by item type. Items with no store entry are skipped, so three
			// inventory items of which one has an unknown type give two bubbles.
			StoreItemInfo item = (StoreItemInfo) map.get(inventoryItem.itemType);
			if (item != null) {
				// Single-region animation with a 0.1 s frame time, so the bubble shows one still
				// frame through the AnimatedDrawable interface.
				AnimatedDrawable groupDrawable =new AnimatedDrawable(
						new Animation(0.1f, groupAtlas2
								.findRegion(item.spriteName)));

				BubbleGroup bubbleActor = actorPool.obtain();
				bubbleActor.setBubbleDrawable(groupDrawable);
				// The label is the item count, e.g. a quantity of 12 shows "12".
				bubbleActor.setText(String.valueOf(inventoryItem.quantity));
				bubbleActor.addBubbleListener(listener);
				bubbleActor.setBubbleData(inventoryItem);

				host.addItem(bubbleActor);
			}
		}
	}

	/**
	 * 更新/添加 更新鱼缸属性
	 */
	public void refresh() {
		// Pooled bubbles go back to the pool before the grid is emptied and rebuilt. The scratch
		// array is cleared before and after, so it keeps no references between refreshes.
		actors.clear();
		// Must come before the grid content is cleared, otherwise no actors are collected and the
		// bubbles never return to the pool. Every grid child is cast to BubbleGroup.
		host.collectActors(actors);
		int size = actors.size;
		for (int i = 0; i < size; i++) {
			BubbleGroup actor = (BubbleGroup)actors.get(i);
			actorPool.free(actor);
		}
		actors.clear();
		host.getContent().clear();
		
		loadItems();
	}
}
