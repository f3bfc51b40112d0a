/*
 * Builds a lookup of boss spawn entries grouped by tank level from a JSON array. load parses the
 * stream and turns each element into a BossSpawnInfo. It then appends the entry to the list for
 * its tankLevel, creating that list on first use. Entries within a list keep their file order.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

/** Table of boss can be spawned in certain tank levels.
 * */
public class BossSpawnTable {
	/**
	 * Keyed by tankLevel. Each list holds at least one entry, because a list is created only when
	 * an entry is about to be added to it.
	 */
	IntMap<Array<BossSpawnInfo>> spawnsByTankLevel;
	
	/**
	 * Private, so tables come only from load.
	 */
	private BossSpawnTable() {
		spawnsByTankLevel = new IntMap<Array<BossSpawnInfo>>();
	}
	
	public static BossSpawnTable load(InputStream input, Json json,
			JsonReader reader) {
		final BossSpawnTable table = new BossSpawnTable();
		JsonValue spawnList = reader.parse(input);
		for (int i = 0, len = spawnList.size; i < len; ++i) {
			BossSpawnInfo spawnInfo = json.readValue(BossSpawnInfo.class, spawnList.get(i));
			// For example, entries for tank levels 3, 3 and 5 give two lists: level 3 with two
			// entries and level 5 with one.
			Array<BossSpawnInfo> spawnArray = table.spawnsByTankLevel.get(spawnInfo.tankLevel);
			if (spawnArray == null) {
				spawnArray = new Array<BossSpawnInfo>();
				table.spawnsByTankLevel.put(spawnInfo.tankLevel, spawnArray);
			}
			 spawnArray.add(spawnInfo);
		}
		return table;
	}
}
