/*
 * Tracks three spell cooldowns counted in ticks, hit counts per type, and an accuracy grade from
 * hits and shots. reset loads each maximum from GameData's spell table and starts every cooldown
 * full. tick counts the cooldowns down to 0, and refillCooldownN lets a spell be used only at 0
 * and restarts it. As a Guice singleton it is shared, and SpellUseDialog obtains it through
 * ServiceLocator.
 */
package com.jalvaza.lwpgames.fish.model;

import com.badlogic.gdx.utils.IntIntMap;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.google.inject.Singleton;

@Singleton
public class SpellCooldowns {
    public float hits;
    public float shots;
    public int cooldown1;
    public int cooldown2;
    public int cooldown3;

    public int maxCooldown1;
    public int maxCooldown2;
    public int maxCooldown3;

    private boolean counting;
    /**
     * Hit counts are keyed by ItemType id and are updated only while counting is true.
     */
    IntIntMap hitCounts = new IntIntMap();

    public void reset() {
        hitCounts.clear();
        counting = true;
        GameData gameData = GameData.getInstance();
        maxCooldown1 = gameData.spellTable.getItem(3001).cd;
        cooldown1 = maxCooldown1;
        maxCooldown2 = gameData.spellTable.getItem(3002).cd;
        cooldown2 = maxCooldown2;
        maxCooldown3 = gameData.spellTable.getItem(3003).cd;
        cooldown3 = maxCooldown3;
    }

    public void recordHit(ItemType type) {
        if (counting) {
            int count = hitCounts.get(type.getId(), 0);
            hitCounts.put(type.getId(), count + 1);
        }
    }

    /**
     * Each cooldown stops at 0 and never goes negative. Event 1027 is posted on every tick, even
     * when all three are already 0.
     */
    public void tick() {
        if (cooldown1 > 0) {
            cooldown1--;
        }
        if (cooldown2 > 0) {
            cooldown2--;
        }
        if (cooldown3 > 0) {
            cooldown3--;
        }
        EventBus eventBus = ServiceLocator.getInstance().get(EventBus.class);
        eventBus.post(1027, null);
    }

    public boolean refillCooldown2() {
        // Example: with maxCooldown2 of 30, this returns true 30 ticks after reset and sets
        // cooldown2 back to 30. Any earlier call returns false and changes nothing.
        if (cooldown2 <= 0) {
            cooldown2 = maxCooldown2;
            return true;
        }
        return false;
    }

    public boolean refillCooldown1() {
        if (cooldown1 <= 0) {
            cooldown1 = maxCooldown1;
            return true;
        }
        return false;
    }

    public boolean refillCooldown3() {
        if (cooldown3 <= 0) {
            cooldown3 = maxCooldown3;
            return true;
        }
        return false;
    }

    public void stopCounting() {
        counting = false;
    }

    /**
     * Thresholds are strict: 7 hits in 10 shots gives 0.7 and grade 2, and a ratio of exactly 0.85
     * also gives grade 2. Zero shots gives grade 0 without dividing.
     */
    public int getAccuracyGrade() {
        int grade;
        if (shots == 0) {
            grade = 0;
        } else {
            float ratio = hits / shots;
            if (ratio > .85) {
                grade = 3;
            } else if (ratio > .62f) {
                grade = 2;
            } else {
                grade = 1;
            }
        }

        return grade;
    }
}
