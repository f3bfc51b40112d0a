/*
 * Orders scheduled throws by ascending time, so ThrowSpawner.schedule keeps its pending list
 * earliest first.
 */
package com.jalvaza.lwpgames.fish.spawn;

import java.util.Comparator;

/** order schedule items */
class ScheduleComparator implements Comparator<ScheduledThrow> {
    @Override
    public int compare(ScheduledThrow first, ScheduledThrow second) {
        return (first.time > second.time) ? 1 : (first.time < second.time) ? -1 : 0;
    }
}
