/*
 * One event row: an item id and the inclusive chance range that selects it in EventTable.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class EventEntry implements Json.Serializable {
	public int eventType;
	public int minChance;
	public int maxChance;

	public int itemId;

	@Override
	public void write(Json json) {

	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		eventType = jsonData.getInt("event_type");
		itemId = jsonData.getInt("item_id");
		// chance_item is a string holding a JSON array, parsed here into ints; its first two
		// values become the range bounds, so it needs at least two.
		int[] chance = json.fromJson(int[].class, jsonData.getString("chance_item"));
		minChance = chance[0];
		maxChance = chance[1];
	}

}
