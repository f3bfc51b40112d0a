package com.jalvaza.lwpgames.fish.model;

/**
 * Totals of one closed collect batch: the score gained, the hit count (combo), the bonus paid
 * out and the exp gained, with the tank threshold the combo was measured against.
 */
public class BatchResult {
    public final int gain;
    public final int combo;
    public final int amount;
    public final int exp;
    public int threshold;

    public BatchResult(int gain, int combo, int amount, int exp) {
        this.gain = gain;
        this.combo = combo;
        this.amount = amount;
        this.exp = exp;
    }
}
