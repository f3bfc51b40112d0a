/*
 * Holds one item definition read from a JSON row: its type key, display strings, picture name and
 * the numbers power, tokens, cd and money. write is empty, so the object is only loaded, and every
 * key is required because the getters have no defaults.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class ItemInfo implements Json.Serializable {

    public int type;
    public String name;
    public String pic;
    public String describe;
    public int power;
    public int tokens;
    public int cd;
    public int money;

    @Override
    public void write(Json json) {

    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        type = jsonData.getInt("type");
        name = jsonData.getString("name");
        describe = jsonData.getString("describe");
        power = jsonData.getInt("power");
        tokens = jsonData.getInt("tokens");
        money = jsonData.getInt("money");
        cd = jsonData.getInt("cd");
        pic = jsonData.getString("pic");
    }
}
