package com.jalvaza.lwpgames.fish;

/**
 * Process-wide modifiers that fish effects set. dropSpeedScale scales how fast a dropped item
 * falls and bossDamageScale the damage bosses take; both start at 1.0. extraDropLifetime adds
 * seconds to how long a landed drop stays before it expires; it starts at 0.
 */
public class VolumeSettings {

    public static float dropSpeedScale = 1.0f;
    public static float bossDamageScale = 1.0f;

    public static float extraDropLifetime;
}
