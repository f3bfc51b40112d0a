/*
 * Orders StoreItemInfo entries by their index field, ascending, with equal indexes returning 0. As
 * a raw Comparator it casts both arguments, so anything other than StoreItemInfo throws
 * ClassCastException.
 */
package com.jalvaza.lwpgames.fish.shop;

import com.jalvaza.lwpgames.fish.config.StoreItemInfo;

import java.util.Comparator;

class FishComparator implements Comparator {
	final FishPage page;
	
	FishComparator (FishPage page) {
		this.page = page;		
	}
	
	public int compareByRank(StoreItemInfo leftItem, StoreItemInfo rightItem) {
		int res = 0;
		if (leftItem.index > rightItem.index) {
			res = 1;
		} else if (leftItem.index < rightItem.index) {
			res = -1;
		}
		return res;
	}
	@Override
	public int compare(Object left, Object right) {
		StoreItemInfo leftItem = (StoreItemInfo)left;
		StoreItemInfo rightItem = (StoreItemInfo)right;
		return compareByRank(leftItem, rightItem);
	}
}
