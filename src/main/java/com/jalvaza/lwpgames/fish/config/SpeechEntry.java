package com.jalvaza.lwpgames.fish.config;

/**
 * One speech line used for values from min to max, both included.
 */
public class SpeechEntry {
    public final int min;
    public final int max;
    public final String text;

    public SpeechEntry(int min, int max, String text) {
        this.min = min;
        this.max = max;
        this.text = text;
    }

    public boolean matches(float value) {
        return value >= min && value <= max;
    }
}
