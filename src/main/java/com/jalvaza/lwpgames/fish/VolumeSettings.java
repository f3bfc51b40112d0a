package com.jalvaza.lwpgames.fish;

/**
 * Process-wide volume levels. Both volumes start at 1.0; volumeScale starts at 0.
 */
public class VolumeSettings {

    public static float soundVolume = 1.0f;
    public static float musicVolume = 1.0f;

    public static float volumeScale;
}
