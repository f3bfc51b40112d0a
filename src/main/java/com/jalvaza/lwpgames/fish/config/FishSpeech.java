package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Meant for containing the static fish speech information.
 */
public class FishSpeech implements Json.Serializable {
	// speech group id
	public int speechId;
	public int index;

	public String fishId;
	public String text;

	/**
	 * Every key is required. fish_id is kept as a string, not an int.
	 */
	@Override
	public void read(Json json, JsonValue jsonData) {
		speechId = jsonData.getInt("id");
		index = jsonData.getInt("index");
		fishId = jsonData.getString("fish_id");// fish id.
		text = jsonData.getString("say");
	}

	@Override
	public void write(Json json) {
	}

}
