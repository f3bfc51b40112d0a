/*
 * Plain record of an integer amount at an x, y position.
 */
package com.jalvaza.lwpgames.fish.model;

public class TimedValue {
    public int amount;
    public float x;
    public float y;
}
