/*
 * Holds one row of the addition table, pairing a fish type with a food type and two coefficient
 * and constant pairs; AdditionTable builds one per row through libGDX Json, which calls read.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class AdditionEntry implements Json.Serializable {

    public int foodType;
    public int fishType;
    public float proCoefficient;
    public float proConstant;
    public float expCoefficient;
    public float expConstant;

	@Override
	public void write(Json json) {

	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		// Every key is read without a default, so a row missing any of them makes JsonValue throw
		// and stops the whole table load.
		this.fishType = jsonData.getInt("fish_type");
		this.foodType = jsonData.getInt("food_type");
		this.proCoefficient = jsonData.getFloat("pro_coefficient");
		this.proConstant = jsonData.getFloat("pro_constant");;
		this.expCoefficient = jsonData.getFloat("exp_coefficient");
		this.expConstant = jsonData.getFloat("exp_constant");;
	}
	
}
