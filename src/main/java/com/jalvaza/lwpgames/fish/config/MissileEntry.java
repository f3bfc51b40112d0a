/*
 * One missile row: id, bullet type, size, speed and damage, read from JSON for MissileTable.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.buff.BulletType;

public class MissileEntry implements Json.Serializable {

	public int id;
	public BulletType missileType;
	public int width;
	public int height;
	public float velocity;
	public float damage;

	@Override
	public void write(Json json) {

	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		id = jsonData.getInt("id");
		// enum_name must match a BulletType constant exactly, or Enum.valueOf throws and the table
		// fails to load.
		missileType = BulletType.valueOf(jsonData.getString("enum_name"));
		width = jsonData.getInt("width");
		height = jsonData.getInt("height");
		damage = jsonData.getFloat("damage");
		velocity = jsonData.getFloat("velocity");
	}

}
