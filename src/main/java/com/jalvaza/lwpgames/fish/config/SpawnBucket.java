/*
 * Collects MissionEntry elements whose missionId equals the bucket's type. addIfMatching ignores
 * any other element.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Array;

public class SpawnBucket {
    final int type;

    Array<MissionEntry> items = new Array<MissionEntry>();

    public SpawnBucket(int type) {
        this.type = type;
    }

    public void addIfMatching(MissionEntry element) {
        if(type==element.missionId) {
            items.add(element);
        }
    }
}
