/*
 * Component with a libGDX Rectangle, a position vector and elapsed/duration times; reset() clears
 * elapsed only, so the same rectangle and vector objects are reused.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Hitbox extends ResettableComponent {
    public Rectangle bounds = new Rectangle();
    public float duration;
    public float elapsed;
    public Vector2 position = new Vector2();

    @Override // com.ecs.Component
    public void reset() {
        this.elapsed = 0.0f;
    }
}
