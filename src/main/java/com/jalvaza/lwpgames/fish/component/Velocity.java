/*
 * Component with x, y and rotational velocity; zero, clearTarget and reset() each set all three to
 * zero, and toString prints them.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Velocity extends ResettableComponent {
    public float velocityRotation;
    public float velocityX;
    public float velocityY;

    public void zero() {
        this.velocityRotation = 0.0f;
        this.velocityY = 0.0f;
        this.velocityX = 0.0f;
    }

    public void clearTarget() {
        // Only zeroes the three velocities, the same as zero().
        zero();
    }

    @Override // com.ecs.Component
    public void reset() {
        this.velocityRotation = 0.0f;
        this.velocityY = 0.0f;
        this.velocityX = 0.0f;
    }

    @Override
    public String toString() {
        return "Velocity [velocityX=" + this.velocityX + ", velocityY=" + this.velocityY + ", velocityRotation=" + this.velocityRotation + "]";
    }
}
