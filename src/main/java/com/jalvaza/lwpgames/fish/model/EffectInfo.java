/*
 * Mutable record of an effect's name, count, duration, scale and kind.
 */
package com.jalvaza.lwpgames.fish.model;

public class EffectInfo {
    public String name;
    public int count;
    public float duration;
    public float scale;
    public int kind;
}
