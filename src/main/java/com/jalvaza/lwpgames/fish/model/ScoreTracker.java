/*
 * Accumulates a score, kill counts per ItemType and a bonus derived from the score.
 */
package com.jalvaza.lwpgames.fish.model;

import com.badlogic.gdx.utils.ObjectMap;
import com.jalvaza.lwpgames.fish.component.ItemType;

public class ScoreTracker {
    int score;
    public int kills;
    public int bonus;

    ObjectMap<ItemType, Integer> killsByType = new ObjectMap<>();

    public void reset() {
        score = 0;
        kills = 0;
        killsByType.clear();
    }

    public void addScore (int points) {
        score += points;
    }

    /**
     * The first kill of a type stores 1, and each later kill of that type adds 1 to the map entry.
     */
    public void recordKill(ItemType type) {
        if (killsByType.containsKey(type)) {
            killsByType.put(type, killsByType.get(type) + 1);
        } else {
            killsByType.put(type, 1);
        }
    }

    public int getScore() {
        return score;
    }

    public void computeBonus() {
        // Uses integer division, so score 250 gives 125 and score 9 gives 100. reset does not
        // clear bonus.
        bonus = bonus = score / 10 + 100;
    }
}
