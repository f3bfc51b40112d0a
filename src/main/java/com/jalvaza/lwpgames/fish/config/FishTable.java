/*
 * Groups fish data rows by fish type and answers lookups by type and level. load reads the JSON
 * array, appends each row to its type's list in file order, then sorts every list by ascending
 * level with LevelComparator. findFish does the lookup, and getFishData, findData and get all
 * delegate to it.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

public class FishTable {
	IntMap<Array<FishData>> fishByType = new IntMap<Array<FishData>>();

	private FishTable() {
	}

	public static FishTable load(InputStream input, Json json, JsonReader jsonReader) {
		FishTable result = new FishTable();

		JsonValue root = jsonReader.parse(input);

		for (int i = 0, n = root.size; i < n; ++i) {
			FishData f = json.readValue(FishData.class, root.get(i));

			Array<FishData> array = result.fishByType.get(f.fishType);
			if (array == null) {
				array = new Array<FishData>();
				result.fishByType.put(f.fishType, array);
			}

			array.add(f);
		}

		// Sorting runs once, after all rows are added, so each list ends up ordered by level.
		LevelComparator comp = new LevelComparator();
		for (Array<FishData> array : result.fishByType.values()) {
			array.sort(comp);
		}

		return result;
	}

	/**
	 * Scans the type's list for the first row with that exact level; returns null if the type is
	 * unknown or the level is absent, e.g. a type with levels 1 to 5 gives null for level 6.
	 */
	public FishData findFish(int type, int level) {
		FishData result = null;
		Array<FishData> array = fishByType.get(type);
		if (array != null) {
			FishData f;
			for (int i = 0, n = array.size; i < n; ++i) {
				f = array.get(i);
				if (f.level == level) {
					result = f;
					break;
				}
			}
		}
		return result;
	}

	public FishData getFishData(int type, int level) {
		return findFish(type, level);
	}

	public FishData findData(int type, int level) {
		return findFish(type, level);
	}

	public FishData get(int type, int level) {
		return findFish(type, level);
	}

}
