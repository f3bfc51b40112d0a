/*
 * Plain record of a drawable name and an x, y position.
 */
package com.jalvaza.lwpgames.fish.model;

public class TextEntry {
    public String drawableName;
    public float x;
    public float y;
}
