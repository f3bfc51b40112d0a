/*
 * Parses a JSON array of SkillInfo rows into a map keyed by id. The private constructor means
 * tables are built only through load.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

public class SkillTable {
    IntMap<SkillInfo> skills = new IntMap<SkillInfo>();

    private SkillTable() {}

    public static SkillTable load(InputStream inputStream, Json json, JsonReader reader) {
        SkillTable table = new SkillTable();
        JsonValue rootValue = reader.parse(inputStream);
        for(int i=0; i<rootValue.size; i++) {
            SkillInfo info = json.readValue(SkillInfo.class, rootValue.get(i));
            // A row with a repeated id overwrites the earlier one.
            table.skills.put(info.id, info);
        }
        return table;
    }

    public SkillInfo getSkill(int id) {
        // Returns null when no row had this id.
        return skills.get(id);
    }
}
