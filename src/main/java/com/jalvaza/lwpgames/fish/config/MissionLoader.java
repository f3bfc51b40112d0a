/*
 * Parses a JSON array of mission records and groups them into SpawnBucket objects keyed by mission
 * id. load is the only way to build an instance, because the constructor is private.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

public class MissionLoader {

    IntMap<SpawnBucket> missions = new IntMap<SpawnBucket>();

    private MissionLoader() {

    }

    /**
     * Each element becomes a MissionEntry. A bucket is created the first time its mission id
     * appears and is reused afterwards, so entries with mission ids 5, 5, 7 produce two buckets.
     * Every entry is then handed to its bucket's addIfMatching.
     */
    public static MissionLoader load(InputStream inputStream, Json json, JsonReader jsonReader){
        MissionLoader loader = new MissionLoader();

        JsonValue jsonValue = jsonReader.parse(inputStream);

        for (int i = 0; i < jsonValue.size; ++i) {
            MissionEntry missionEntry = json.readValue(MissionEntry.class, jsonValue.get(i));
            SpawnBucket bucket = loader.missions.get(missionEntry.missionId);
            if (bucket == null) {
                bucket = new SpawnBucket(missionEntry.missionId);
                loader.missions.put(missionEntry.missionId, bucket);
            }
            bucket.addIfMatching(missionEntry);
        }

        return loader;
    }

}
