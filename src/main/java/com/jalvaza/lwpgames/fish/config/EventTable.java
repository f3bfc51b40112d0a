/*
 * Keeps event rows in file order and maps a rolled chance value to an item id by finding the first
 * row whose range contains it.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

public class EventTable {

	Array<EventEntry> entries = new Array<EventEntry>();

	private EventTable() {
	}

	public static EventTable load(InputStream input, Json json, JsonReader jsonReader) {
		EventTable result = new EventTable();

		JsonValue root = jsonReader.parse(input);

		for (int i = 0, n = root.size; i < n; ++i) {
			EventEntry item = json.readValue(EventEntry.class, root.get(i));
			result.entries.add(item);

		}
		return result;
	}

	/**
	 * Ranges are inclusive at both ends and checked in file order, so where they overlap the
	 * earlier row wins; with rows [1,30] for item 5 and [31,100] for item 7, chance 30 gives 5, 31
	 * gives 7, and 0 or 101 gives -1.
	 */
	public int getItemIdByChance(int chance) {
		EventEntry entry;
		for (int i = 0, n = entries.size; i < n; ++i) {
			entry = entries.get(i);
			if (chance >= entry.minChance && chance <= entry.maxChance) {
				return entry.itemId;
			}
		}
		return -1;
	}

}
