/*
 * Component with speed, acceleration, angle and a velocity vector; reset() zeroes only the angle,
 * so speed and velocity carry over.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.badlogic.gdx.math.Vector2;

public class Motion extends ResettableComponent {
    public float acceleration;
    public float speed;
    public float angle;
    public Vector2 velocity = new Vector2();

    @Override // com.ecs.Component
    public void reset() {
        this.angle = 0.0f;
    }
}
