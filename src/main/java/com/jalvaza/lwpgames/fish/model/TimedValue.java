package com.jalvaza.lwpgames.fish.model;

/**
 * Index with a start time and a duration, all zero by default.
 */
public class TimedValue {
    public int index;
    public float startTime;
    public float duration;
}
