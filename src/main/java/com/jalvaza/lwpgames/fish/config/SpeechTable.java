/*
 * Loads speech lines into groups keyed by a numeric type, each line built from two numbers and its
 * text, and returns the first line whose SpeechEntry.matches accepts a value. Groups 1 to 3 answer
 * the three-argument get in a fixed priority, and group 4 answers the score lookup.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

public class SpeechTable {

    IntMap<Array<SpeechEntry>> speeches = new IntMap<Array<SpeechEntry>>();

    private SpeechTable() {}

    public static SpeechTable load(InputStream inputStream, Json json, JsonReader reader) {

        SpeechTable table = new SpeechTable();

        JsonValue rootValue = reader.parse(inputStream);
        for (int i = 0; i < rootValue.size; i++) {
            JsonValue child = rootValue.get(i);
            int type = child.getInt("type");

            // value holds a JSON array written as a string, for example "[0,50]". Only its first
            // two numbers are kept, and fewer than two throws.
            int[] value = json.fromJson(int[].class, child.getString("value"));

            String speech = child.getString("say");

            // The first row of a type creates its list, and later rows append in file order, which
            // sets the order of matching.
            Array<SpeechEntry> list = table.speeches.get(type);
            if (list == null) {
                list = new Array<SpeechEntry>();
                table.speeches.put(type, list);
            }
            list.add(new SpeechEntry(value[0], value[1], speech));
        }

        return table;
    }

    // a value of -1 skips the corresponding speech group
    public String get(float precision, float powerUsed, float speedUsed) {
        String speech = null;
        // Groups are tried in the order precision (1), speed (2), then power (3), even though the
        // parameters list power before speed. A later group is checked only when the earlier ones
        // gave no match, so the first match wins.
        if(precision!=-1) {
            // If a group is absent from the file, items is null and the loop throws. Groups 1 to 3
            // must therefore exist whenever their argument is not -1.
            Array<SpeechEntry> items = speeches.get(1);
            for(int i = 0; i < items.size; i++) {
                SpeechEntry entry = items.get(i);
                if(entry.matches(precision))
                {
                    speech = entry.text;
                    break;
                }
            }

        }

        if(speech==null && speedUsed!=-1){
            Array<SpeechEntry> items =speeches.get(2);
            for(int i = 0; i < items.size; i++) {
                SpeechEntry entry = items.get(i);
                if(entry.matches(speedUsed)) {
                    speech = entry.text;
                    break;
                }
            }
        }
        if(speech==null && powerUsed!=-1) {
            Array<SpeechEntry> items = speeches.get(3);
            for(int i = 0; i < items.size; i++) {
                SpeechEntry entry = items.get(i);
                if(entry.matches(powerUsed)) {
                    return entry.text;
                }
            }
        }

        return speech;
    }

    public String get(int score) {
        // Group 4 must be present. The first entry that accepts the score wins, and null means no
        // entry did.
        Array<SpeechEntry> speech = speeches.get(4);
        for(int i = 0; i < speech.size; i++) {
            SpeechEntry entry = speech.get(i);
            if(entry.matches(score)) {
                return entry.text;
            }
        }
        return null;
    }
}
