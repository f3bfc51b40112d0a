package com.jalvaza.lwpgames.fish.component;

import com.a.b_2;

public class ParticleTailComponent implements b_2 {
    public float spawnInterval;
    public float spawnTimer;
    public String particleName;
    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public String imagePath;
    public int frame = 0;

    /**
     * reset clears position, velocity, spawnTimer and frame only. spawnInterval, particleName and
     * imagePath keep their values.
     */
    @Override
    public void reset() {
        x = 0;
        y = 0;
        velocityX = 0;
        velocityY = 0;
        spawnTimer = 0;
        frame = 0;
    }
}
