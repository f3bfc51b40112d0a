/*
 * Reads game_data.json once, in the constructor, and indexes each entry of its "fish" array by the
 * entry's integer "type". This makes getFish a single map lookup, and an unknown type returns
 * null.
 */
package com.jalvaza.lwpgames.fish.factory;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.google.inject.Singleton;

/**
 * Fish config data loaded from game_data.json
 */
@Singleton
public class FishConfig {

    // fish entries keyed by their "type" value
    private IntMap<JsonValue> fishByType;

    public FishConfig() {
        JsonReader r = new JsonReader();
        JsonValue root = r.parse(GameHelper.resourceLoader.open("game_data.json"));
        JsonValue fish = root.get("fish");
        fishByType = new IntMap<>();
        for (int i = 0, len = fish.size; i < len; i++) {
            JsonValue f = fish.get(i);
            int type = f.getInt("type");
            // If two entries share a type, the later one replaces the earlier one.
            fishByType.put(type, f);
        }
    }

    public JsonValue getFish(int type) {
        return fishByType.get(type);
    }
}
