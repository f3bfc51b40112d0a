/*
 * Orders store items by a value looked up in KeyCodes.keyCodes under the item id, ascending.
 */
package com.jalvaza.lwpgames.fish.shop;

import com.jalvaza.lwpgames.fish.KeyCodes;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;

import java.util.Comparator;

class LevelComparator implements Comparator {
	final LevelPage page;
	
	LevelComparator(LevelPage page) {
		this.page = page;
	}
	public int compareByScore(StoreItemInfo leftItem, StoreItemInfo rightItem) {
		// Ids with no entry count as 0, so they tie with each other and sort after any negative
		// values.
		int leftScore = KeyCodes.keyCodes.get(leftItem.id, 0);
		int rightScore = KeyCodes.keyCodes.get(rightItem.id, 0);
		int res = 0;
		if (leftScore > rightScore) {
			res = 1;
		} else if (leftScore < rightScore) {
			res = -1;
		} else {
			res = 0;
		}
		return res;
	}
	@Override
	public int compare(Object left, Object right) {
		StoreItemInfo leftItem = (StoreItemInfo)left;
		StoreItemInfo rightItem = (StoreItemInfo)right;
		return compareByScore(leftItem, rightItem);
	}
}
