/*
 * Builds a shop page from the store items of category 2. Items are sorted by index, and each
 * becomes a RewardCell added to a PagedGrid, with a PagedGridListener placed under the grid. Every
 * cell carries its StoreItemInfo as its user object and shares one FishClickListener, which opens
 * the item detail. The grid is built once in the constructor; show and hide only toggle
 * visibility.
 */
package com.jalvaza.lwpgames.fish.shop;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.ui2.PagedGrid;
import com.jalvaza.lwpgames.fish.ui2.PagedGridListener;
import com.jalvaza.lwpgames.fish.ui2.RewardCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class FishPage extends Table implements ShopPage {
	private ClickListener clickListener = new FishClickListener(this);
	TabPanel shop;
	
	public FishPage(TabPanel shop) {
		this.shop = shop;
		build();
	}
	
	private void build() {
		Map<?, StoreItemInfo> storeItems = GameData.getInstance().storeTable.items;
		PagedGrid items = new PagedGrid(3, 2);
		items.setCellSize(10, 10);
		ArrayList<StoreItemInfo> list = new ArrayList<StoreItemInfo>(storeItems.values());
		// The whole store list is sorted before filtering. Collections.sort is stable, so items
		// with equal index keep the map's iteration order.
		Collections.sort(list, new FishComparator(this));
		for (StoreItemInfo info : list) {
			if (info.category != 2) {
				continue;
			}
			RewardCell reward = new RewardCell();
			reward.bind(info);
			// FishClickListener reads this user object.
			reward.setUserObject(info);
			reward.addListener(clickListener);
			items.addItem(reward);
		}
		// The grid fills the page apart from 30 px of padding on each side.
		add(items).expand().fill().padLeft(30).padRight(30);
		row();
		// The PagedGridListener row sits under the grid, 40 px high.
		add(new PagedGridListener(items).top()).height(40).top();
	}
	
	@Override
	public void show() {
		setVisible(true);
		
	}

	@Override
	public void hide() {
		setVisible(false);		
	}
}
