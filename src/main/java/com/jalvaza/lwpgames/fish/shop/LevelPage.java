/*
 * Builds a horizontally scrolling row of LevelItems, one for each store item of category 0, sorted
 * with LevelComparator. The items are kept in the items array in the same order. refreshStates()
 * runs on every show(). It builds a lookup from mission reward id to mission id. It then decides,
 * from the dungeon score map, whether each item is unlocked and which stage it enters.
 */
package com.jalvaza.lwpgames.fish.shop;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntMap;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.Mission;
import com.jalvaza.lwpgames.fish.config.ScoreMap;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.util.GameHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class LevelPage extends Table implements ShopPage {
	TabPanel shop;
	ScrollPane scrollPane;
	/**
	 * Holds the same items as innerTable, in the same order, so refreshStates can visit them
	 * without walking the table.
	 */
	Array<LevelItem> items = new Array<LevelItem>();
	private ClickListener itemClickListener = new LevelClickListener(this);
	
	public LevelPage(TabPanel shop) {
		this.shop = shop;
		build();
	}
	
	// maps a level id to its running stage number
	private int toStageIndex(int level) {
		// Level 203 gives mapId 2 and stageId (202 % 10) = 2, so the result is (2-1)*10 + 2 + 1 =
		// 13. Level 101 gives 1.
		int mapId = level / 100;
		int stageId = (level - 1) % 10;
		return (mapId - 1) * 10 + stageId + 1;
	}
	
	private void build() {
		Map<?, StoreItemInfo> storeItems = GameData.getInstance().storeTable.items;

		Table innerTable = new Table();
		Table container = new Table();
		ArrayList<StoreItemInfo> levels = new ArrayList<StoreItemInfo>(storeItems.values());
		Collections.sort(levels, new LevelComparator(this));
		for (StoreItemInfo item : levels) {
			if (item.category != 0) {
				continue;
			}
			LevelItem levelItem = new LevelItem(this);
			levelItem.setUserObject(item);
			levelItem.bind(item);
			GameHelper.disableChildTouch(levelItem);
			levelItem.addListener(itemClickListener);
			// No row() is called, so all items share one row and the scroll pane scrolls sideways.
			innerTable.add(levelItem);
			items.add(levelItem);
		}
		container.add(scrollPane = new ScrollPane(innerTable));
		// Allows 300 px of overscroll, with spring-back speeds between 200 and 1000.
		scrollPane.setupOverscroll(300, 200, 1000);
		
				
		add(scrollPane).fill().padLeft(10).padRight(10).width(1160).padBottom(50).padTop(20);
	}
	
	public void refreshStates() {
		GameData gameData = GameData.getInstance();
		ScoreMap map = gameData.dungeonInfo;	
		IntMap<Mission> missions = gameData.missionTable.getMissions();
		// A reverse lookup from reward item id to mission id. If two missions have the same
		// rewardId, the one iterated last wins.
		IntIntMap store = new IntIntMap();
		for (Mission mission : missions.values()) {
			store.put(mission.rewardId, mission.id);
		}
		
		int nItems = items.size;
		for (int i = 0; i < nItems; i ++) {
			LevelItem item = items.get(i);
			StoreItemInfo storeItem = (StoreItemInfo)item.getUserObject();
			// -1 means no mission rewards this item, so the item is shown locked.
			int l = store.get(storeItem.id, -1);
			if (l == -1) {
				// The level argument is ignored when unlocked is false.
				item.setState(false, l);
				continue;
			}
			System.out.println("level=" + l + " star=" + map.get(l));
			// A value above 0 in the score map for that mission marks the item locked. Otherwise
			// it is unlocked with the mission's stage index, for example mission 203 becomes stage
			// 13.
			if (map.get(l) > 0) {
				item.setState(false, l);
			} else {
				item.setState(true, toStageIndex(l));
			}
		}
	}
	
	@Override
	public void show() {
		// States are refreshed before the page becomes visible, so the first frame shows current
		// data.
		refreshStates();
		setVisible(true);
	}

	@Override
	public void hide() {
		setVisible(false);
		
	}

}
