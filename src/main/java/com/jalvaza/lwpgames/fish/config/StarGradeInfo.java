/*
 * Holds one star grade's reward definition: its grade number, arrays of item ids and quantities,
 * and a picture name. write emits nothing.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class StarGradeInfo implements Json.Serializable {
    public int starGrade;

    public int[] itemIds;

    public int[] quantities;

    public String pic;


    @Override
    public void write(Json json) {

    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        starGrade = jsonData.getInt("star_grade");

        // item_id and quantity are JSON arrays stored as strings and parsed into int arrays by the
        // same Json instance.
        itemIds = json.fromJson(int[].class, jsonData.getString("item_id"));
        quantities = json.fromJson(int[].class, jsonData.getString("quantity"));

        pic = jsonData.getString("pic");
    }


}
