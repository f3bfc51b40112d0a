/*
 * Holds one skill definition read from a JSON row: its id, skill_type, two integer types and two
 * float values. All keys are required, and write emits nothing, so the object is only loaded.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class SkillInfo implements Json.Serializable{
    public int id;
    public int skillType;
    public int type1;
    public int type2;
    public float value1;
    public float value2;


    @Override
    public void write(Json json) {

    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        id = jsonData.getInt("id");
        skillType = jsonData.getInt("skill_type");
        type1 = jsonData.getInt("type1");
        type2 = jsonData.getInt("type2");
        value1 = jsonData.getFloat("value1");
        value2 = jsonData.getFloat("value2");
    }
}
