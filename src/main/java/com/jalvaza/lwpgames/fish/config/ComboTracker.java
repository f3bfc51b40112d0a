/*
 * Tracks catches over a round, shared as one Guice singleton. Each update call records one
 * outcome, and state 1 counts as a catch that adds the multiplier to the score. Consecutive
 * catches build a streak, and the best streak picks a bonus fraction from a fixed table that
 * getBonusPercent and getEarnings both read. Call reset before each round to clear all counters.
 */
package com.jalvaza.lwpgames.fish.config;

@com.google.inject.Singleton
public class ComboTracker {

    private int lastState;
    private int streak;
    private boolean inCombo;

    public int multiplier = 20;

    private int score;
    private int hits;

    /**
     * Indexed by the best streak and capped at the last entry, so a streak of 10 or more gives
     * 3.6. Streaks below 3 give no bonus; a best streak of 5 maps to 0.6.
     */
    private float multiplierTable[] = {0, 0, 0, .1f, .3f, .6f, 1, 1.5f, 2.1f, 2.8f, 3.6f};
    private int maxStreak = 0;

    public void reset() {
        lastState = -1;
        streak = 0;
        maxStreak = 0;
        score = 0;
        hits = 0;
        inCombo = false;
    }

    public void update(int state) {
        // state 1 means a catch
        if (state == 1) {
            hits += 1;
            score += multiplier;
            // Once in a combo, each further catch extends the streak. A non-catch ends the combo
            // but leaves streak and maxStreak unchanged.
            if (inCombo) {
                streak++;
                maxStreak = Math.max(streak, maxStreak);
            } else if (lastState == 1) {
                // The second catch in a row starts the streak at 2, which counts the previous
                // catch as well.
                streak = 2;
                maxStreak = Math.max(streak, maxStreak);
                inCombo = true;
            }
        } else {
            inCombo = false;
        }
        lastState = state;
    }

    public int getMaxStreak() {
        return maxStreak;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public int getBonusPercent() {
        // Same table lookup as getEarnings, given as a whole percent: a best streak of 6 gives
        // 100.
        return (int) (multiplierTable[Math.min(maxStreak, multiplierTable.length - 1)] * 100);
    }

    public int getMultiplier() {
        return multiplier;
    }

    public int getScore() {
        return score;
    }

    public int getEarnings() {
        // Example: 10 hits at multiplier 20 with a best streak of 4 gives 200 * 0.3 = 60. The cast
        // truncates any fraction.
        return (int) ((hits * multiplier) * multiplierTable[Math.min(maxStreak, multiplierTable.length - 1)]);
    }

    public int getHits() {
        return hits;
    }
}
