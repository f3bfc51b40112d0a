package com.jalvaza.lwpgames.fish.system;

import com.a.a_2;
import com.a.c.d;
import com.a.d.b_2;
import com.a.f;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameInitializer;
import com.jalvaza.lwpgames.fish.Processor;
import com.jalvaza.lwpgames.fish.SoundManager;

public class AwardSystem extends d implements GameInitializer, Processor {
    private float currentInerval;
    private float elapsed;

    private static final float INTERVAL = 60;
    private static final float OFFSET = 10;

    @SuppressWarnings("unchecked")
    public AwardSystem() {
        super(a_2.d(), 2);
    }

    /**
     * The next wait is 60 s plus or minus 10, so it falls between 50 and 70 s.
     */
    private void calcNextInterval() {
        currentInerval = INTERVAL + MathUtils.random(-OFFSET, OFFSET);
    }

    @Override
    public void initGame(FishGame2 game) {
    }

    @Override
    protected void initialize() {
        super.initialize();

        calcNextInterval();
    }

    /**
     * Each run adds the system interval. Once the current wait is reached, elapsed drops to 0 and
     * any overshoot is discarded. An NPC then spawns at (100, 100), a sound plays and a new wait
     * is drawn.
     */
    @Override
    protected void processEntities(b_2<f> entities) {
        elapsed += getInterval();
        if (elapsed >= currentInerval) {
            elapsed = 0;
            EntityFactory.createNpc(world, 100, 100);
            com.b.a.b.a_2.a().a(SoundManager.class).playSfx("bubbles.wav");

            calcNextInterval();
        }
    }

    public void updateCamera(Camera camera) {

    }
}
