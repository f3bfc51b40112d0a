/*
 * One reward entry read from JSON, shaped like the example: a type, an item id, a count and a
 * chance. Only read fills the fields.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * <pre>
 {
 "type": 1,
 "item_id": 1010,
 "item_number": 0,
 "chance": 1
 }
 * </pre>
 */
public final class RewardDrop implements Json.Serializable{
    public int type;
    public int itemId;
    public int itemNumber;
    public float chance;

    @Override
    public void read(Json json, JsonValue jsonData) {
        // All four keys are required. chance is read as a float even when the JSON holds an
        // integer, as in the example.
        type = jsonData.getInt("type");
        itemId = jsonData.getInt("item_id");

        itemNumber = jsonData.getInt("item_number");
        chance = jsonData.getFloat("chance");
    }

    @Override
    public void write(Json json) {
    }

}
