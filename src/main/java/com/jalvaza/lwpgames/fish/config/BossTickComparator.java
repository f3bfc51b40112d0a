/*
 * Orders BossSpawn entries by ascending tick. For ticks 30 and 10, compare returns +1, so sorting
 * places the tick-10 spawn first.
 */
package com.jalvaza.lwpgames.fish.config;

import java.util.Comparator;

class BossTickComparator implements Comparator<BossSpawn> {
    final MissionTable owner;
    BossTickComparator(MissionTable owner) {
        this.owner = owner;
    }

    public int compareByTick(BossSpawn e0, BossSpawn e1) {
        return e0.tick > e1.tick ? +1 : e0.tick < e1.tick ? -1 : 0;
    }

    @Override
    public int compare(BossSpawn element0, BossSpawn element1) {
        return compareByTick(element0, element1);
    }

}
