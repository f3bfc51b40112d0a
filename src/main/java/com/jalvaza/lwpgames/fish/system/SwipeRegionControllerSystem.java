/*
 * Runs one spawner at a time, drawing from harder pools as play time grows, and ends the game
 * after three missed items. gameStart resets the counters, picks a spawner and enables the system.
 * Each frame then advances the clock, checks for misses every half unit of time and replaces a
 * spawner that reports it has finished.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Entity;
import com.artemis.systems.VoidEntitySystem;
import com.artemis.utils.Bag;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Counted;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.spawn.DoubleSpawner;
import com.jalvaza.lwpgames.fish.spawn.FourStepSpawner;
import com.jalvaza.lwpgames.fish.spawn.LateSpawner;
import com.jalvaza.lwpgames.fish.spawn.MixedSpawner;
import com.jalvaza.lwpgames.fish.spawn.OctupleBurstSpawner;
import com.jalvaza.lwpgames.fish.spawn.PairSpawner;
import com.jalvaza.lwpgames.fish.spawn.QuadBurstSpawner;
import com.jalvaza.lwpgames.fish.spawn.QuintBurstSpawner;
import com.jalvaza.lwpgames.fish.spawn.RampSpawner;
import com.jalvaza.lwpgames.fish.spawn.RegionSwipeSpawner;
import com.jalvaza.lwpgames.fish.spawn.SeptupleBurstSpawner;
import com.jalvaza.lwpgames.fish.spawn.SevenStepSpawner;
import com.jalvaza.lwpgames.fish.spawn.SextupleBurstSpawner;
import com.jalvaza.lwpgames.fish.spawn.SteadySpawner;
import com.jalvaza.lwpgames.fish.spawn.ThrowSource;
import com.jalvaza.lwpgames.fish.spawn.TripleStepSpawner;
import com.jalvaza.lwpgames.fish.util.GameHelper;

public class SwipeRegionControllerSystem extends VoidEntitySystem {

    private ThrowSource mCurrentRegion;
    private Array<ThrowSource> mEasyRegions;
    private Array<ThrowSource> mMediumRegions;
    private Array<ThrowSource> mHardRegions;
    private RegionSwipeSpawner unlimitRegion;
    /**
     * Cumulative since gameStart; within this class checkGameOver adds to it and only gameStart
     * clears it.
     */
    public int missed;
    public float elapsed;
    private static final float CHECK_INTERVAL = 0.5f;
    private float checkElapsed;

    /**
     * The pool depends on elapsed: below 14 it is easy, below 40 medium, below 80 hard, and
     * otherwise the single RegionSwipeSpawner. MathUtils.random(n) includes n, so size - 1 keeps
     * the index in range; for example, at elapsed 20 one of the eight medium spawners is chosen.
     */
    private void fetchCurrentRegion() {
        if (elapsed < 14) {
            mCurrentRegion = mEasyRegions.get(MathUtils.random(mEasyRegions.size - 1));
        } else if (elapsed < 40) {
            mCurrentRegion = mMediumRegions.get(MathUtils.random(mMediumRegions.size - 1));
        } else if (elapsed < 80) {
            mCurrentRegion = mHardRegions.get(MathUtils.random(mHardRegions.size - 1));
        } else {
            mCurrentRegion = unlimitRegion;
        }
    }

    private void initRegions() {
        mEasyRegions = new Array<>();
        mEasyRegions.add(new MixedSpawner(world));

        mMediumRegions = new Array<>();
        mMediumRegions.add(new QuadBurstSpawner(world));
        mMediumRegions.add(new DoubleSpawner(world));
        mMediumRegions.add(new SteadySpawner(world));
        mMediumRegions.add(new PairSpawner(world));
        mMediumRegions.add(new QuintBurstSpawner(world));
        mMediumRegions.add(new LateSpawner(world));
        mMediumRegions.add(new RampSpawner(world));
        mMediumRegions.add(new SextupleBurstSpawner(world));

        mHardRegions = new Array<>();
        mHardRegions.add(new SeptupleBurstSpawner(world));
        mHardRegions.add(new OctupleBurstSpawner(world));
        mHardRegions.add(new SevenStepSpawner(world));
        mHardRegions.add(new FourStepSpawner(world));
        mHardRegions.add(new TripleStepSpawner(world));

        unlimitRegion = new RegionSwipeSpawner(world);

    }

    /**
     * Deletes each throwable that is below y = 0 and moving down; bombs leaving this way are not
     * counted as misses. Once any miss has been counted, every later check resends the running
     * total with code 2020.
     */
    public boolean checkGameOver() {
        Bag<Entity> throwables = ResourceRegistry.throwableTag;
        int count = throwables.size();

        for (int i = 0; i < count; i++) {
            Entity e = throwables.get(i);
            Point position = ResourceRegistry.velocityFamily.get(e);
            Velocity motion = ResourceRegistry.targetFamily.get(e);
            Counted tag = ResourceRegistry.tagFamily.get(e);
            if (motion.velocityY < 0 && position.y < 0) {//just outside of bottom screen
                if (tag.state != ItemType.BOMB) {
                    missed++;
                }
                e.deleteFromWorld();
            }
        }
        if (missed > 0) {
            GameHelper.notifyServer(2020, missed);
        }
        // Three or more misses means game over; for example, two earlier misses plus one now give
        // 3, and the method returns true.
        return missed >= 3;
    }

    public void gameOver() {
        setEnabled(false);
    }

    public void gameStart() {
        missed = 0;
        elapsed = 0;
        // processSystem dereferences mCurrentRegion, which only fetchCurrentRegion assigns, so
        // gameStart must run before the system is first processed.
        fetchCurrentRegion();
        mCurrentRegion.reset();
        setEnabled(true);

    }

    @Override
    protected void initialize() {
        super.initialize();
        initRegions();
    }

    @Override
    protected void processSystem() {
        elapsed += world.delta;

        checkElapsed += world.delta;
        // Any time past 0.5 is dropped when the counter resets to 0.
        if (checkElapsed > CHECK_INTERVAL) {
            checkElapsed = 0;
            if (checkGameOver()) {
                setEnabled(false);
                GameHelper.refreshAll(ResourceRegistry.throwableTag);
                ServiceLocator.getInstance().getService(EventBus.class).post(2012, null);
                // On game over the spawner update is skipped, so nothing more is spawned that
                // frame.
                return;
            }
        }
        // update returns true when the spawner's run is over. A new spawner is then chosen from
        // the pool for the current elapsed time and reset before its first update.
        if (mCurrentRegion.update(world.delta)) {
            fetchCurrentRegion();
            mCurrentRegion.reset();
        }
    }


}
