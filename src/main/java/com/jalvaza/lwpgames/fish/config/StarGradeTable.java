/*
 * Maps star grade numbers to StarGradeInfo records read from a JSON array. findGradeIndex finds
 * the next defined grade above a given one, so grade numbers in the file may have gaps.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

public class StarGradeTable {

    private IntMap<StarGradeInfo> grades = new IntMap<StarGradeInfo>();

    private StarGradeTable() {}

    public static StarGradeTable load(InputStream inputStream, Json json, JsonReader reader) {
        JsonValue rootValue = reader.parse(inputStream);
        StarGradeTable table = new StarGradeTable();
        for(int i=0;i<rootValue.size;i++) {
            JsonValue child = rootValue.get(i);
            StarGradeInfo info = json.readValue(StarGradeInfo.class, child);
            table.grades.put(info.starGrade, info);
        }

        return table;
    }

    // looks at most 20 grades ahead; -1 if none is defined
    public int findGradeIndex(int currentGrade) {
        int result = -1;
        // Starts at the grade after the current one, so the current grade itself is never
        // returned. With grades 1, 3 and 5 defined, currentGrade 1 checks 2 (a miss) and then 3,
        // returning 3. currentGrade 5 scans 6 to 25 and returns -1.
        currentGrade++;
        for (int retry = 0; retry < 20; retry++) {
            StarGradeInfo info = grades.get(currentGrade);
            if (info != null) {
                // Returns the grade number itself, which getGrade accepts directly.
                result = info.starGrade;
                break;
            }

            currentGrade++;
        }

        return result;
    }

    public StarGradeInfo getGrade(int gradeId) {
        return grades.get(gradeId);
    }
}
