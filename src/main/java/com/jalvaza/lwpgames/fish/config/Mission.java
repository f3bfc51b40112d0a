package com.jalvaza.lwpgames.fish.config;

import java.util.ArrayList;

/**
 * One mission row of missions.json. Guide and unlock ids are -1 when there is none; the boss
 * spawns are added afterwards by MissionTable.loadBosses.
 */
public class Mission {
    public int id;
    // store item (fish type) the mission unlocks
    public int rewardId;
    public int rewardExp;
    public int rewardMoney;
    public int unlockMissionId;
    public int startGuideId;
    public int finishGuideId;
    public ArrayList<BossSpawn> monsters = new ArrayList<BossSpawn>();
}
