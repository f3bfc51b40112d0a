/*
 * Loads store entries from a JSON array into a LinkedHashMap keyed by id, which keeps the file's
 * row order when the map is iterated. get and findByType both pass straight through to getItem.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;
import java.util.LinkedHashMap;

public class StoreItemTable {

    public LinkedHashMap<Integer, StoreItemInfo> items = new LinkedHashMap<Integer, StoreItemInfo>();

    public static StoreItemTable load(InputStream inp, Json json, JsonReader reader) {
        JsonValue rootValue = reader.parse(inp);
        StoreItemTable table = new StoreItemTable();

        for(int i=0;i<rootValue.size;i++) {
            JsonValue child = rootValue.get(i);
            StoreItemInfo item = json.readValue(StoreItemInfo.class, child);
            // A repeated id replaces the stored entry, but LinkedHashMap keeps that key at its
            // first position.
            table.items.put(item.id, item);
        }
        return table;
    }

    public StoreItemInfo getItem(int itemId) {
        // The int is boxed to Integer for the lookup, and an unknown id gives null.
        return items.get(itemId);
    }

    public StoreItemInfo get(int itemId) {
        return getItem(itemId);
    }

    public StoreItemInfo findByType(int fishType) {
        return getItem(fishType);
    }




}
