/*
 * Holds one store entry read from a JSON row: display text, sprite name, id, prices, category,
 * tank level, tokens and index. buyPrice is read as a float while sellPrice is an int. write is
 * empty, so entries are only loaded.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class StoreItemInfo implements Json.Serializable {

    public String name;
    public String introduction;
    public String spriteName;
    public int tankLevel;
    public int id;
    public float buyPrice;
    public int tokens;
    public int index;
    public int sellPrice;
    public int category;

    @Override
    public void write(Json json) {

    }

    @Override
    public void read(Json jso, JsonValue jsonData) {
        name = jsonData.getString("name");
        introduction = jsonData.getString("introduction");
        spriteName = jsonData.getString("sprite_name");
        // id is the key under which StoreItemTable files the entry.
        id = jsonData.getInt("id");
        buyPrice = jsonData.getFloat("buy_price");
        sellPrice = jsonData.getInt("sell_price");
        category = jsonData.getInt("category");

        tankLevel = jsonData.getInt("tank_level");
        tokens = jsonData.getInt("tokens");

        index = jsonData.getInt("index");
    }

    @Override
    public String toString() {
        // The labels differ from the field names: introduction prints as description and id as
        // type, and tokens and index are left out.
        return "StoreItemInfo [name=" + name 
				+ ", description=" + introduction
				+ ", spriteName=" + spriteName
				+ ", tankLevel=" + tankLevel 
				+ ", type=" + id 
				+ ", price="+ buyPrice 
				+ ", sellPrice=" + sellPrice
				+ ", category=" + category +"]";
    }
}
