package com.jalvaza.lwpgames.fish.component;

import com.artemis.PooledComponent;

public class SpriteComponent extends PooledComponent {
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
