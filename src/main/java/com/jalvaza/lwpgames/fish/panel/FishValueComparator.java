/*
 * Sorts FishInfo objects in ascending order of their extra field, which SortedFishPage fills with
 * a sort key just before it sorts.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.jalvaza.lwpgames.fish.config.FishInfo;

import java.util.Comparator;

class FishValueComparator implements Comparator<FishInfo> {
	final SortedFishPage owner;

	FishValueComparator(SortedFishPage owner) {
		this.owner = owner;
	}

	public int compareByValue(FishInfo f1, FishInfo f2) {
		// For extra values 10005 and 100002 this returns -1, so the first fish comes first.
		return f1.extra > f2.extra ? 1 : (f1.extra < f2.extra ? -1 : 0);
	}

	@Override
	public int compare(FishInfo f1, FishInfo f2) {
		return compareByValue(f1, f2);
	}
}
