/*
 * Builds Mission records from one JSON array, then attaches boss spawns from a second array with
 * loadBosses. loadBosses must run after load, because each spawn is matched against missions
 * already in the map. Each mission's spawns end up sorted by ascending tick.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;
import java.util.Collections;

public class MissionTable {
    private IntMap<Mission> missions = new IntMap<Mission>();
    private MissionTable(){}

    public static MissionTable load(InputStream inp, Json json, JsonReader reader) {
        MissionTable table = new MissionTable();
        JsonValue rootValue = reader.parse(inp);
        for (int i = 0; i < rootValue.size; i++) {
            JsonValue value = rootValue.get(i);
            Mission mission = new Mission();
            // Every key here is required, because getInt without a default throws if a row lacks
            // one.
            mission.id = value.getInt("mission");
            mission.rewardId = value.getInt("fish_type");
            mission.rewardExp = value.getInt("exp");
            mission.rewardMoney = value.getInt("money");
            mission.unlockMissionId = value.getInt("next");
            mission.startGuideId = value.getInt("start");
            mission.finishGuideId = value.getInt("end");

            // A repeated mission id replaces the earlier record, along with any spawns already
            // attached to it.
            table.missions.put(mission.id, mission);
        }
        return table;
    }

    public IntMap<Mission> getMissions() {
        return missions;
    }

    public Mission getMission(int missionId) {
        return missions.get(missionId);
    }

    public void loadBosses(InputStream inp, Json json, JsonReader reader) {
        JsonValue rootValue = reader.parse(inp);
        for(int i = 0; i< rootValue.size; i++) {
            JsonValue jsonMission = rootValue.get(i);

            BossSpawn spawn = new BossSpawn();
            spawn.type = jsonMission.getInt("boss_id");
            spawn.bossLevel = jsonMission.getInt("boss_level");
            spawn.tick = jsonMission.getInt("boss_tick");
            // Only wave and spawn_type are optional, and both default to 1. The other keys must be
            // present.
            spawn.wave = jsonMission.getInt("wave", 1);
            spawn.spawnType = jsonMission.getInt("spawn_type", 1);

            // from and to are "x,y" strings, so "120.5,40" gives fromX 120.5 and fromY 40. A value
            // without a comma leaves parts[1] out of range and throws.
            String[] parts = jsonMission.getString("from").split(",");
            spawn.fromX = Float.valueOf(parts[0]);
            spawn.fromY = Float.valueOf(parts[1]);
            parts = jsonMission.getString("to").split(",");
            spawn.toX = Float.valueOf(parts[0]);
            spawn.toY = Float.valueOf(parts[1]);
            spawn.velocity = jsonMission.getInt("velocity");

            int missionId = jsonMission.getInt("mission");
            Mission mission = missions.get(missionId);
            // Spawns that name an unknown mission are dropped without any error.
            if(mission!=null) {
                mission.monsters.add(spawn);
            }
        }

        // keep each mission's boss spawns ordered by tick
        BossTickComparator finder = new BossTickComparator(this);
        // Sorting runs once, after all rows are added, so spawns from anywhere in the file end up
        // in tick order. Collections.sort is stable, which keeps file order among spawns with
        // equal ticks.
        for(@SuppressWarnings("rawtypes")Mission mission: missions.values()) {
            Collections.sort(mission.monsters, finder);
        }

    }
}
