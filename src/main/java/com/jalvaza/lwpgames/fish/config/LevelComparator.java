/*
 * Orders FishData by ascending level for FishTable's sort, with equal levels giving 0; as a raw
 * Comparator, compare casts both arguments and throws ClassCastException for anything else.
 */
package com.jalvaza.lwpgames.fish.config;

import java.util.Comparator;

class LevelComparator implements Comparator{

    public int compareLevel(FishData level1, FishData level2) {
        return level1.level > level2.level?1:(level1.level < level2.level?-1:0);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareLevel((FishData)o1, (FishData)o2);
    }
}
