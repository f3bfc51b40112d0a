/*
 * Indexes missile rows by id; load parses the JSON array once, and get delegates to getMissile.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

public class MissileTable {

	IntMap<MissileEntry> missiles = new IntMap<MissileEntry>();

	private MissileTable() {
	}

	public static MissileTable load(InputStream input, Json json, JsonReader jsonReader) {
		MissileTable result = new MissileTable();

		JsonValue root = jsonReader.parse(input);

		for (int i = 0, n = root.size; i < n; ++i) {
			MissileEntry m = json.readValue(MissileEntry.class, root.get(i));
			// A repeated id replaces the earlier row.
			result.missiles.put(m.id, m);
		}

		return result;
	}

	/**
	 * Returns null for an unknown id.
	 */
	public MissileEntry getMissile(int id) {
		return missiles.get(id);
	}

	public MissileEntry get(int id) {
		return getMissile(id);
	}

}
