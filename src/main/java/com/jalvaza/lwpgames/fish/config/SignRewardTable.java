/*
 * Loads sign-in rewards from a JSON array and sorts them by signDay, so that a day number maps to
 * a list position.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

public class SignRewardTable {

    Array<SignReward> rewards = new Array<SignReward>();

    private SignRewardTable(){}

    public static SignRewardTable load(InputStream inputStream, Json json, JsonReader reader) {

        SignRewardTable table = new SignRewardTable();

        JsonValue rootValue = reader.parse(inputStream);
        for(int i=0; i<rootValue.size; i++) {
            table.rewards.add(json.readValue(SignReward.class, rootValue.get(i)));
        }
        table.rewards.sort(new SignDayComparator());

        return table;
    }

    public SignReward getReward(int day) {
        // Day is 1-based, so day 1 reads index 0. This matches the reward's own signDay only when
        // the days run 1, 2, 3 with no gaps or repeats. A day past the end of the list throws.
        return rewards.get(day - 1);
    }

}
