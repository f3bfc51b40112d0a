/*
 * Component with a colour from a fixed palette of six, a count toward a total and a spawn time
 * defaulting to -1; reset() restores green, count 0 and spawn time -1.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.badlogic.gdx.graphics.Color;

public class Tint extends ResettableComponent {
    public static final Color[] COLORS = {Color.GREEN, Color.YELLOW, Color.BLUE, Color.RED, Color.ORANGE, Color.CYAN};
    public Color color = Color.GREEN;
    public float count;
    public float spawnTime = -1.0f;
    public float total;

    public float getProgress() {
        // Divides count by total, e.g. 3 of 12 gives 0.25; reset() leaves total as is, and a zero
        // total gives NaN or infinity.
        return this.count / this.total;
    }

    @Override // com.ecs.Component
    public void reset() {
        this.count = 0.0f;
        this.color = Color.GREEN;
        this.spawnTime = -1.0f;
    }
}
