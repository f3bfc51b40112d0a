/*
 * Periodically spawns an NPC at (100, 100) and plays a bubble sound. The system matches no
 * entities and uses its 2-second interval tick only as a clock. elapsed grows by 2 on each pass,
 * and once it reaches a randomly chosen target the NPC is created and a new target is picked.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.systems.IntervalEntitySystem;
import com.artemis.utils.ImmutableBag;
import com.artemis.Entity;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameInitializer;
import com.jalvaza.lwpgames.fish.Processor;
import com.jalvaza.lwpgames.fish.SoundManager;

public class AwardSystem extends IntervalEntitySystem implements GameInitializer, Processor {
    private float currentInerval;
    private float elapsed;

    private static final float INTERVAL = 60;
    private static final float OFFSET = 10;

    private static final float PROCESS_INTERVAL = 2f;

    @SuppressWarnings("unchecked")
    public AwardSystem() {
        super(Aspect.getEmpty(), PROCESS_INTERVAL);
    }

    /**
     * The interval given to the constructor (IntervalEntitySystem keeps it private).
     */
    protected float getInterval() {
        return PROCESS_INTERVAL;
    }

    private void calcNextInterval() {
        // Picks a target between 50 and 70 seconds; e.g. a target of 55 fires on the 28th pass,
        // when elapsed reaches 56.
        currentInerval = INTERVAL + MathUtils.random(-OFFSET, OFFSET);
    }

    @Override
    public void initGame(FishGame2 game) {
    }

    @Override
    protected void initialize() {
        super.initialize();

        // Must run before the first pass; otherwise the target would still be 0 and the first pass
        // would spawn at once.
        calcNextInterval();
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        elapsed += getInterval();
        if (elapsed >= currentInerval) {
            // Resetting to 0 drops any overshoot past the target, so each wait starts fresh.
            elapsed = 0;
            EntityFactory.createNpc(world, 100, 100);
            com.framework.core.service.ServiceLocator.getInstance().get(SoundManager.class).playSfx("bubbles.wav");

            calcNextInterval();
        }
    }

    public void updateCamera(Camera camera) {

    }
}
