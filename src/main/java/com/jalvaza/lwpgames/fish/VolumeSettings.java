package com.jalvaza.lwpgames.fish;

/**
 * Process-wide modifiers that fish effects set. dropSpeedScale scales how fast a dropped item
 * falls and bossDamageScale the damage bosses take; both start at 1.0. extraDropAmount adds to the
 * amount of each dropped item and starts at 0.
 */
public class VolumeSettings {

    public static float dropSpeedScale = 1.0f;
    public static float bossDamageScale = 1.0f;

    public static float extraDropAmount;
}
