/*
 * Maps integer ids to integer scores and keeps, for each id, the highest value stored through
 * putMax. The map is saved as a "data" array of [id, score] pairs. It can also report the total of
 * all scores and the largest id.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class ScoreMap implements Json.Serializable {
	IntIntMap counts;

	public ScoreMap() {
		counts = new IntIntMap();
	}
	
	/**
	 * Starts at 0, so an empty map, or one with only negative keys, returns 0.
	 */
	public int maxKey() {
		int maxKey = 0;
		for (IntIntMap.Keys key = counts.keys(); key.hasNext;) {
			int nxKey = key.next();
			if (nxKey > maxKey) {
				maxKey = nxKey;
			}
		}
		return maxKey;
	}

	// 获取Id对应的分数
	public int get(int configId) {
		// -1 marks an id with no stored score.
		return counts.get(configId, -1);
	}

	/**
	 * Alias of get.
	 */
	public int getPassedLevel(int configId) {
		return get(configId);
	}

	// 设置id分数 需要最大值
	public void putMax(int configId, int value) {
		// An absent id stores the value as given; otherwise only a larger value replaces the
		// stored one. For example, with 5 stored, putMax 3 keeps 5 and putMax 8 stores 8.
		int originalValue = get(configId);
		if (originalValue == -1) {
			counts.put(configId, value);
		} else {
			if (value > originalValue) {
				counts.put(configId, value);
			} else {
				// discard new count.
			}
		}
	}

	/**
	 * Sum of all stored scores; for example, {1:3, 2:4} gives 7.
	 */
	public int getProgress() {
		int total = 0;
		for (IntIntMap.Values values = counts.values(); values.hasNext;) {
			total += values.next();
		}
		return total;
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		// Entries that are not arrays are skipped, a repeated id keeps the later value, and
		// existing entries are not cleared first.
		JsonValue arr = jsonData.get("data");
		if (arr.isArray()) {
			for (int i = 0, len = arr.size; i < len; ++i) {
				JsonValue entry = arr.get(i);
				if (entry.isArray()) {
					int values[] = entry.asIntArray();
					counts.put(values[0], values[1]);
				}
			}
		}
	}

	@Override
	public void write(Json json) {
		// Each entry is written as a two-element [id, score] array, the layout read expects.
		json.writeArrayStart("data");
		for (IntIntMap.Entry entry : counts.entries()) {
			json.writeArrayStart();
			json.writeValue(entry.key);
			json.writeValue(entry.value);
			json.writeArrayEnd();
		}
		json.writeArrayEnd();
	}

}
