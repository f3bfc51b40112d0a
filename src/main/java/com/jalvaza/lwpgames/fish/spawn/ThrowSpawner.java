package com.jalvaza.lwpgames.fish.spawn;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.framework.core.service.ServiceLocator;
import com.artemis.World;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.RegionLayout;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.component.ItemType;

import java.util.Comparator;

/**
 * spawn objects that can be picked up for points
 * 
 */
public abstract class ThrowSpawner implements ThrowSource {
    /** the mix of objects to choose from */
    protected final static ItemType[] THROW_TYPES = new ItemType[] {
            ItemType.COIN_GOLDEN, ItemType.COIN_GOLDEN, ItemType.COIN_GOLDEN, ItemType.CRYSTAL, ItemType.DIAMOND,
            ItemType.SHELL, ItemType.STAR, ItemType.CRYSTAL, ItemType.SHELL, ItemType.SHELL, ItemType.SHELL,
            ItemType.CRYSTAL, ItemType.COIN_GOLDEN, ItemType.COIN_GOLDEN, ItemType.BOMB };
    protected World context;

    /** static instance of comparator used to order the {@link #schedule(float, ThrowSpec) } timings */
    private static Comparator<ScheduledThrow> scheduleOrder = new ScheduleComparator();

    /** total length of the schedule in seconds */
    public float duration = 5;
    /** elapsed time */
    public float elapsed;
    /** all scheduled throws, in order of their time */
    private Array<ScheduledThrow> pending = new Array<ScheduledThrow>();
    /** throws still to come in the current run */
    private Array<ScheduledThrow> queue = new Array<ScheduledThrow>();

    public ThrowSpawner(World context) {
        super();
        this.context = context;
    }

    @Override
    public void reset() {
        // The queue is filled only here. Until reset runs, update emits nothing.
        elapsed = 0;
        queue.clear();
        queue.addAll(pending);
    }

    public void setDuration(float d) {
        duration = d;
    }

    /**
     * The list is re-sorted after every add, so call order doesn't matter. Equal times compare as
     * equal.
     */
    public void schedule(float time, ThrowSpec spec) {
        pending.add(new ScheduledThrow(time, spec));
        pending.sort(scheduleOrder);
    }

    /** spawn and launch from scene bottom */
    protected void spawnObject(ItemType type) {
        // The start point is 0 to 1280 across and 100 to 600 below the scene. The target is 20 to
        // 80 percent of screen width and 60 to 70 percent of height. With a width of 1280, x falls
        // between 256 and 1024.
        float fromX = MathUtils.random(0, 1280);
        float fromY = -MathUtils.random(100, 600);
        float toCol = RegionLayout.screenWidth * MathUtils.random(.2f, .8f);
        float toRow = RegionLayout.screenHeight * MathUtils.random(.6f, .7f);
        EntityFactory.launchThrowable(context, type, fromX, fromY, toCol, toRow);
    }

    protected void emit(ThrowSpec emission) {
        switch (emission.type) {
        // Bonus and regular throws are handled alike. Any other type emits nothing.
        case ThrowSpec.BONUS:
        case ThrowSpec.REGULAR:
            for (int i = 0; i < emission.count; i++) {
                // random(n) returns 0 to n inclusive, so length - 1 always gives a valid index.
                // Repeated entries weight the pick: gold coin 5 of 15.
                ItemType type = THROW_TYPES[MathUtils.random(THROW_TYPES.length - 1)];
                spawnObject(type);
            }

            // The sound plays once per throw, whatever the count, even zero.
            ServiceLocator.getInstance().get(SoundManager.class).playSfx("throw_object.ogg");
            break;
        }
    }

    @Override
    public boolean update(float dt) {
        // Throws timed at or after the duration never fire, since elapsed must pass their time
        // first.
        if (elapsed > duration) {
            // complete!
            return true;
        }

        // throw something? first, see if any queued
        if (queue.size > 0) {
            // get it
            ScheduledThrow next = queue.get(0);
            // At most one throw fires per update. Throws due together go out on successive frames.
            if (next.time < elapsed) {
                // timer up
                emit(next.spec);

                // next
                queue.removeIndex(0);
            }
        }

        // increment and continue
        elapsed += dt;
        return false;
    }

}
