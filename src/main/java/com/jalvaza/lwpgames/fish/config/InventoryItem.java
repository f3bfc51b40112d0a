/*
 * One inventory slot, an item type and a count, stored as JSON under "type" and "quantity". read
 * and write use the same keys, so a saved item reloads unchanged.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Persistent inventory entry.
 */
public class InventoryItem implements Json.Serializable {
    /**
     * The item type.
     */
    public int itemType;

    /**
     * Quantity of the item.
     */
    public int quantity;

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Both keys are required. PlayerProgress.grantItem adds to an existing entry of the same
        // type instead of creating a second one.
        itemType = jsonData.getInt("type");
        quantity = jsonData.getInt("quantity");
    }

    @Override
    public void write(Json json) {
        json.writeValue("type", itemType);
        json.writeValue("quantity", quantity);
    }
}
