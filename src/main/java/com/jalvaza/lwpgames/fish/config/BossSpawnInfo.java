/*
 * Holds one boss spawn entry read from JSON: which boss type and level may appear, with what
 * probability, and for which tank level. Only read fills the fields.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Meant for 1 spawn probability.
 */
public class BossSpawnInfo implements Json.Serializable {
	public int bossType;
	public int bossLevel;
	public float probability;
	public int tankLevel;

	@Override
	public void read(Json json, JsonValue jsonData) {
		// Each key is read with no default, so libGDX throws if boss_type, boss_level, probability
		// or tank_level is missing.
		bossType = jsonData.getInt("boss_type");
		bossLevel = jsonData.getInt("boss_level");
		probability = jsonData.getFloat("probability");
		tankLevel = jsonData.getInt("tank_level");
	}

	@Override
	public void write(Json json) {
	}

}
