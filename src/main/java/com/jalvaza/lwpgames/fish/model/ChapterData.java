/*
 * Pairs a Mission with a mutable list of FishInfo entries that starts out empty.
 */
package com.jalvaza.lwpgames.fish.model;

import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.Mission;

import java.util.ArrayList;

public class ChapterData {
    public Mission stage;
    public ArrayList<FishInfo> items = new ArrayList<>();
}
