/*
 * Indexes item definitions by id; load parses the JSON array once, and get simply delegates to
 * getItem.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

public class ItemTable2 {
	private IntMap<ItemInfo2> items = new IntMap<ItemInfo2>();

	private ItemTable2() {
	}

	public static ItemTable2 load(InputStream input, Json json, JsonReader jsonReader) {
		ItemTable2 result = new ItemTable2();

		JsonValue root = jsonReader.parse(input);

		for (int i = 0, n = root.size; i < n; ++i) {
			ItemInfo2 item = json.readValue(ItemInfo2.class, root.get(i));
			// A later row with the same id replaces the earlier one.
			result.items.put(item.id, item);
		}

		return result;
	}

	/**
	 * Returns null for an unknown id.
	 */
	public ItemInfo2 getItem(int id) {
		return items.get(id);
	}

	public ItemInfo2 get(int id) {
		return getItem(id);
	}

}
