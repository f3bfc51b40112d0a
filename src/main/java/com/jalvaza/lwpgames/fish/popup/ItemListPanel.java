/*
 * Shows the tank's active fish as pooled bubble entries in a paged grid and marks the ones that
 * are ready to level up. refresh returns every current entry to the pool, empties the grid and
 * rebuilds it from GameData. It is the call to make after fish, money or items change.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.config.StoreItemTable;
import com.jalvaza.lwpgames.fish.ui2.BubbleGroup;
import com.jalvaza.lwpgames.fish.ui2.FishDialog;
import com.jalvaza.lwpgames.fish.ui2.PagedGrid;

import java.util.ArrayList;

/**
 * @Title: ItemListPanel.java 
 * @Description: 物品列表
 */
public class ItemListPanel extends FishDialog{
	
	private PagedGrid grid;
	private Array<Actor> actors;
	private Pool<BubbleGroup> entityPool;
	private EventListener listener;

	//是否可以升级
	private boolean meetsRequirement(FishInfo fish){
		
		// All three conditions must hold. Exp must be at or above levelupExp, and a levelupExp of
		// -1 never qualifies. Money must be at least levelupMoney. Each slot whose item id is not
		// -1 must be owned in at least its paired levelupQuantities amount, so needing 3 of an
		// item while owning 2 gives false.
		FishData data = fish.fishData;
		if(data.levelupExp != -1 && fish.exp >= data.levelupExp){
			GameData gd = GameData.getInstance();
			if(gd.tankInfo.money >=  data.levelupMoney){
				for(int i = 0, length = data.levelupItems.length; i < length; i++){
					int item = data.levelupItems[i];
					int q = data.levelupQuantities[i];
					if(item != -1 && gd.tankInfo.getItemQuantity(item) < q){
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}
	
	private void  populateItems() {
		TextureAssets res = ServiceLocator.getInstance().get(TextureAssets.class);
		AnimationManager animations = ServiceLocator.getInstance().get(AnimationManager.class);
		GameData gd = GameData.getInstance();
		
		ArrayList<FishInfo> datas = gd.tankInfo.fishes;
		StoreItemTable store = gd.storeTable;

		int length = datas.size();
		for(int i = 0; i < length; i++){
			FishInfo fish = datas.get(i);
			// Inactive fish get no entry at all, so the number of pages depends only on active
			// fish.
			if (!fish.isActive()) {
				continue;
			}
			StoreItemInfo info = store.getItem(fish.type);
			String spriteName = info.spriteName;
			AnimatedDrawable dr = new AnimatedDrawable(animations.getAnimation(spriteName));
			
			// A group from the pool may have shown a different fish before, which is why every
			// visible property is set again below.
			final BubbleGroup group = entityPool.obtain();

			group.setBubbleDrawable(dr);
			group.setText(info.name);
			group.setBubbleData(fish);
			group.addBubbleListener(listener);
			grid.addItem(group);
			// The marker is set on every entry, both true and false, so a reused group never keeps
			// the previous fish's marker.
			if(meetsRequirement(fish)) group.setLevelUpVisible(true);
			else group.setLevelUpVisible(false);
		}
		// Pages are laid out once, after all items have been added.
		grid.layoutPages();
	}
	
	public void refresh(){
		actors.clear();
		grid.collectActors(actors);
		int length = actors.size;
		for(int i = 0; i < length; i++){
			// The cast assumes the grid holds only BubbleGroup entries created in populateItems.
			entityPool.free((BubbleGroup) actors.get(i));
		}
		actors.clear();
		// The items list is cleared after the groups are freed, so the grid no longer refers to
		// groups the pool can hand out again.
		grid.getItems().clear();
		
		populateItems();
	}

	@Override
	public float getPrefWidth() {
		return 1024;
	}

	protected ItemListPanel() {
		super(null, null);
	}
}
