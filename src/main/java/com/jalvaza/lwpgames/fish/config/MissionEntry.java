/*
 * Holds one mission record parsed from JSON. libGDX Json calls read with each array element, which
 * copies five integer fields from named keys, while write emits nothing, so the type is only
 * loaded.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class MissionEntry implements Json.Serializable{
    public int recordId;
    public int missionId;
    public int itemId;

    public int quantity;

    public int type;

    @Override
    public void write(Json json) {

    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        recordId = jsonData.getInt("id");
        missionId = jsonData.getInt("mission_id");
        itemId = jsonData.getInt("item_id");
        quantity = jsonData.getInt("quantity");
        type = jsonData.getInt("type");
    }
}
