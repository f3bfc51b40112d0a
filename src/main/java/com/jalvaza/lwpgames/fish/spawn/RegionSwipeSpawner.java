package com.jalvaza.lwpgames.fish.spawn;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;
import com.framework.core.service.ServiceLocator;
import com.artemis.World;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.system.SwipeBatchBonusSystem;
import com.jalvaza.lwpgames.fish.system.SwipeRegionControllerSystem;

/**
 * spawns swipe-able objects in repeating cycles, with amounts based on
 * the last swipe batch and the elapsed region time
 * 
 */
public class RegionSwipeSpawner extends ThrowSpawner {

    /** bounds for the length of a spawning cycle */
    public static float MIN_DELAY = 2, MAX_DELAY = 4;

    /** paired controller to use */
    private SwipeRegionControllerSystem regionController;
    private SwipeBatchBonusSystem batchBonus;
    public float cycleLength;
    public float timer;

    /** time schedule for a series of throws */
    private FloatArray regionTimes;
    private IntArray throwCounts;

    public RegionSwipeSpawner(World context) {
        super(context);
        this.regionController = context.getSystem(SwipeRegionControllerSystem.class);
        this.batchBonus = context.getSystem(SwipeBatchBonusSystem.class);
        // Must run after both systems are fetched, because planning reads their values.
        planCycle();
        // Overrides the 6 set by planCycle. The first cycle restarts once timer reaches 1, and
        // throws planned later in it are dropped.
        this.cycleLength = 1;
    }

    /**
     * plans a cycle of 2 to 5 throws at random times within the cycle;
     * the total amount scales with the last batch and the elapsed time
     */
    private void planCycle() {
        this.cycleLength = 6;

        // plan out swipe count and timing
        // amount throw in each series increases based on game duration
        int numSteps = MathUtils.random(2, 5);
        this.regionTimes = new FloatArray(numSteps);
        this.throwCounts = new IntArray(numSteps);
        // Example: lastBatchCount 4, elapsed 20 gives min round(2 + 2) = 4 and max round(6 + 4) =
        // 10.
        int minThrow = Math.round((batchBonus.lastBatchCount / 2f) + (regionController.elapsed / 10.0f));
        int maxThrow = Math.round(1.5f * batchBonus.lastBatchCount + (regionController.elapsed / 5f));

        // The total for this cycle. Math.max keeps the range from inverting.
        maxThrow = MathUtils.random(minThrow, Math.max(minThrow, maxThrow));

        // build schedule
        // first
        regionTimes.add(MathUtils.random(cycleLength));
        // The first count is 0 to total inclusive. The last step takes the remainder, so the
        // counts always sum to the total. Any single count can be 0.
        throwCounts.add(MathUtils.random(maxThrow));
        int throwRemaining = maxThrow - throwCounts.first();

        for (int i = 1; i < numSteps; i++) {
            regionTimes.add(MathUtils.random(cycleLength)); // next
            if (i == numSteps - 1) {
                throwCounts.add(throwRemaining); // remainder
            } else {
                int thisThrow = MathUtils.random(throwRemaining);
                throwCounts.add(thisThrow);
                throwRemaining -= thisThrow;
            }
        }

        // Only the times are sorted. The nth earliest time takes the nth planned count.
        regionTimes.sort(); // inc timer

        System.out.println("regions=" + regionTimes);
        System.out.println("throws=" + throwCounts);
    }

    @Override
    public boolean update(float dt) {
        timer += dt;

        // throw items according to schedule
        if (regionTimes.size > 0) {
            float time = regionTimes.first();
            // At most one throw fires per update, and only once timer strictly passes its time.
            if (time < timer) {
                // throw these
                int throwCount = throwCounts.removeIndex(0); // pull off the top
                System.out.println("throw n=" + throwCount + " tick=" + time + " current=" + timer);
                for (int i = 0; i < throwCount; i++) {

                    ItemType type = THROW_TYPES[MathUtils.random(THROW_TYPES.length - 1)];
                    spawnObject(type);
                }

                ServiceLocator.getInstance().get(SoundManager.class).playSfx("throw_object.ogg");

                regionTimes.removeIndex(0); // pull off the top
            }
        }

        // restart the cycle with a new schedule
        if (timer >= cycleLength) {
            // restart
            planCycle();
            // The timer restarts at zero, and any overshoot past cycleLength is dropped.
            timer = 0;
        }

        // This spawner never reports completion. It keeps replanning cycles.
        return false;
    }

}
