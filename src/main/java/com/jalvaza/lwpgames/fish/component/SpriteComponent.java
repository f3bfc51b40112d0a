package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class SpriteComponent extends ResettableComponent {
    public float cooldown;
    public float elapsed;

    public boolean paused;
    public int skillId;
    public boolean persistent;
    public boolean highlighted;

    /**
     * cooldown and persistent are not touched here and keep their previous values.
     */
    @Override
    public void reset() {
        paused = false;
        elapsed = 0f;
        skillId = 0;
    }
}
