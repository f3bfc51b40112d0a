/*
 * Holds one sign-in reward: the day it belongs to, an item id and a quantity. All three are read
 * from required JSON keys, and write emits nothing.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class SignReward implements Json.Serializable {
    public int signDay;
    public int itemId;
    public int quantity;

    @Override
    public void write(Json json) {

    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        signDay = jsonData.getInt("sign_day");
        itemId = jsonData.getInt("item_id");
        quantity = jsonData.getInt("quantity");
    }


}
