/*
 * Holds one install's activity data and converts it to and from JSON through libGDX's
 * Json.Serializable hooks. The field installed is stored under the key "install", and read falls
 * back to false, null and 0 for keys that are absent.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class ActivityState implements Json.Serializable {

    public boolean installed;
    public String lastActiveDate;
    public float lastStatGameTime;

    @Override
    public void write(Json json) {
        json.writeValue("install", installed);
        // A null date is left out of the output, and read then restores it as null.
        if (lastActiveDate != null) {
            json.writeValue("lastActiveDate", lastActiveDate);
        }
        json.writeValue("lastStatGameTime", lastStatGameTime);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        installed = jsonData.getBoolean("install", false);
        lastActiveDate = jsonData.getString("lastActiveDate", null);
        lastStatGameTime = jsonData.getFloat("lastStatGameTime", 0);
    }


}
