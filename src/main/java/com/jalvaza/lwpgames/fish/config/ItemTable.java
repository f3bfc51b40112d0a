/*
 * Parses a JSON array of ItemInfo rows into a map keyed by type. The private constructor means
 * tables are built only through load.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

public class ItemTable {
    IntMap<ItemInfo> items = new IntMap<ItemInfo>();

    private ItemTable() {}

    public static ItemTable load(InputStream inp, Json json, JsonReader reader) {
        ItemTable table = new ItemTable();
        JsonValue rootValue = reader.parse(inp);
        for(int i=0;i<rootValue.size;i++) {
            JsonValue child = rootValue.get(i);
            ItemInfo info = json.readValue(ItemInfo.class, child);

            // A later row with the same type replaces the earlier one.
            table.items.put(info.type, info);
        }

        return table;
    }

    public ItemInfo getItem(int type) {
        // Returns null for an unknown type.
        return items.get(type);
    }
}
