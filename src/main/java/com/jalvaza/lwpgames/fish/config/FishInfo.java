/*
 * Holds the saved state of one fish owned by the player, such as id, type, level, experience,
 * energy, hp and an active flag, and round-trips it through libGDX Json with write and read.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class FishInfo implements Json.Serializable {

	public int fishId;
	public float exp;
	public float dropRate;
	public float energy;
	public float expRate;

	public int state;
	public String name;
	public int type;
	public int hp;
	public int maxHp;

	public int level = 1;
	public int extra;
	public FishData fishData;
	public String attachment;

	public FishInfo() {
	}

	/**
	 * A state of 1 means active; activate and deactivate set it to 1 and 0.
	 */
	public boolean isActive() {
		return this.state == 1;
	}

	public boolean isDamaged(){
		return hp < maxHp;
	}

	/**
	 * This and isDamaged are exact opposites for any hp and maxHp.
	 */
	public boolean isFullHealth(){
		return hp >=maxHp;
	}

	public void activate() {
		this.state = 1;
	}

	public void deactivate() {
		this.state = 0;
	}

	@Override
	public String toString() {
		return "FishInfo [id=" + fishId + ", exp=" + exp + ", level=" + level + ", energy=" + energy + ", dropRate="
				+ dropRate + ", expRate=" + expRate + " state=" + state + ", name=" + name + ", type=" + type
				+ ", hp=" + hp + ", maxHp=" + maxHp + "]";
	}

	/**
	 * exp is written as an int, so the fraction is dropped on save, e.g. 12.7 comes back as 12;
	 * maxHp, extra and fishData are not written at all.
	 */
	@Override
	public void write(Json json) {
		json.writeValue("id", fishId);
		json.writeValue("exp", (int) exp);
		json.writeValue("level", level);
		json.writeValue("energy", energy);
		json.writeValue("state", state);
		json.writeValue("name", name);
		json.writeValue("type", type);
		json.writeValue("hp", hp);
		json.writeValue("drop_rate", dropRate);
		json.writeValue("exp_rate", expRate);
		if (attachment != null) {
			json.writeValue("attachment", attachment);
		}
	}

	/**
	 * Only id, exp, energy, state and type are required; level falls back to 1, hp, drop_rate and
	 * exp_rate to 0, and name to null. maxHp stays 0 after read, so isFullHealth holds for any hp
	 * of 0 or more until maxHp is set.
	 */
	@Override
	public void read(Json json, JsonValue jsonData) {
		fishId = jsonData.get("id").asInt();
		exp = jsonData.getInt("exp");
		level = jsonData.getInt("level", 1);
		energy = jsonData.getFloat("energy");
		state = jsonData.getInt("state");
		name = jsonData.getString("name", null);
		type = jsonData.getInt("type");
		hp = jsonData.getInt("hp", 0);
		dropRate = jsonData.getFloat("drop_rate", 0);
		expRate = jsonData.getFloat("exp_rate", 0);

		// attachment is written only when non-null and read only when present, so a null
		// attachment survives a round trip.
		if (jsonData.has("attachment")) {
			attachment = jsonData.getString("attachment");
		}

	}

}
