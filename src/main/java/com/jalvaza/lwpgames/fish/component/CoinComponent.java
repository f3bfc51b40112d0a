package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

/**
 * A coin or item flying from startX/startY to targetX/targetY; FlyCoinSystem moves it.
 */
public class CoinComponent extends ResettableComponent {
    public float startX;
    public float startY;
    public float targetX;
    public float targetY;
    public float speed;
    public float duration;
    public float elapsed;
    public float lifetime;

    @Override
    public void reset() {
        this.elapsed = 0.0f;
        this.duration = 0.0f;
    }
}
