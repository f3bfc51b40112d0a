/*
 * Describes one decoration placed in a scene, read from a JSON row with a position (x, y), a
 * second position pair (x_port, y_port) and a size. write emits nothing, so these objects are only
 * loaded.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class DecorateItem implements Json.Serializable{
    public String name;
    public int x;
    public int y;
    public int width;
    public int height;
    public int xPort;
    public int yPort;

    @Override
    public void write(Json json) {

    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // getString and getInt without defaults throw when a key is missing, so every key listed
        // here is required in each row.
        name = jsonData.getString("decorate_name");
        x = jsonData.getInt("x");
        y = jsonData.getInt("y");
        xPort = jsonData.getInt("x_port");
        yPort = jsonData.getInt("y_port");
        width = jsonData.getInt("width");
        height = jsonData.getInt("height");
    }
}
