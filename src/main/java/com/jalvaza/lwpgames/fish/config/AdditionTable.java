/*
 * Loads a JSON array of AdditionEntry rows and indexes them by one combined fish-and-food key, so
 * findAddition answers with a single map lookup.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

public class AdditionTable {

	IntMap<AdditionEntry> additions = new IntMap<AdditionEntry>();

	private AdditionTable() {
	}

	public static AdditionTable load(InputStream input, Json json, JsonReader jsonReader) {
		AdditionTable result = new AdditionTable();

		JsonValue root = jsonReader.parse(input);

		for (int i = 0, n = root.size; i < n; ++i) {
			AdditionEntry entry = json.readValue(AdditionEntry.class, root.get(i));
			// A later row with the same fish and food pair replaces the earlier one in the map.
			result.additions.put(makeKey(entry.fishType, entry.foodType), entry);
		}

		return result;
	}

	/**
	 * Packs both ids into one int as foodType * 1000 + fishType, e.g. fish 102 with food 3 gives
	 * 3102; keys stay distinct only while fishType is between 0 and 999.
	 */
	private static int makeKey(int fishType, int foodType) {
		return foodType * 1000 + fishType;
	}

	/**
	 * Returns null when no row matches the pair.
	 */
	public AdditionEntry findAddition(int fishType, int foodType) {
		return additions.get(makeKey(fishType, foodType));
	}

}
