package com.jalvaza.lwpgames.fish.config;

/**
 * One boss spawn of a mission (mission_level.json). Positions are fractions of the screen size.
 */
public class BossSpawn {
    // boss fish type
    public int type;
    public int bossLevel;
    public int tick;
    public int wave;
    public int spawnType;
    public int velocity;
    public float fromX;
    public float fromY;
    public float toX;
    public float toY;
}
