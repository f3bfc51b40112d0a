/*
 * Builds scenes from a flat JSON array in which each row carries both scene data and one
 * decoration. Rows that share a scene_id merge into a single SceneInfo.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

public class SceneTable {

    public IntMap<SceneInfo> scenes = new IntMap<SceneInfo>();

    private SceneTable(){}

    public static SceneTable load(InputStream inp, Json json, JsonReader reader) {
        JsonValue value = reader.parse(inp);

        SceneTable table = new SceneTable();
        table.scenes.clear();

        for(int i=0; i<value.size; i++) {
            JsonValue jsonValue = value.get(i);
            int sceneId = jsonValue.getInt("scene_id");
            SceneInfo info = table.scenes.get(sceneId);
            // Only the first row for a scene sets the background names. Those keys are ignored in
            // later rows with the same id.
            if(info==null) {
                info = new SceneInfo();
                info.sceneId = sceneId;
                info.backgroundLandscape = jsonValue.getString("background_landscape");
                info.backgroundPortal = jsonValue.getString("background_portail");
                table.scenes.put(info.sceneId, info);
            }

            // Every row, the first included, also yields a DecorateItem read from the same JSON
            // object, so every row must carry all of the decoration keys.
            DecorateItem decorate = json.readValue(DecorateItem.class, jsonValue);
            info.decorates.add(decorate);
        }

        return table;
    }
}
