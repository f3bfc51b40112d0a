/*
 * Loads a JSON array of RewardDrop rows and groups them by their type, keeping each group's rows
 * in file order. getRewards then hands back all the drops of one type at once.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

public class GroupedSpawnTable {

    private IntMap<Array<RewardDrop>> groups = new IntMap<Array<RewardDrop>>();

    public static GroupedSpawnTable load(InputStream inp, Json json, JsonReader reader) {
        GroupedSpawnTable table = new GroupedSpawnTable();

        JsonValue rootValue = reader.parse(inp);
        for(int i=0;i<rootValue.size;i++) {
            JsonValue child = rootValue.get(i);

            RewardDrop drop = json.readValue(RewardDrop.class, child);
            // The first row of a type creates its list, and later rows with the same type append
            // to it.
            Array<RewardDrop> values = table.groups.get(drop.type);
            if(values==null) {
                values = new Array<RewardDrop>();
                table.groups.put(drop.type, values);
            }
            values.add(drop);
        }
        return table;
    }

    public Array<RewardDrop> getRewards(int type) {
        // Returns null, not an empty array, for a type that no row used.
        return groups.get(type);
    }
}
