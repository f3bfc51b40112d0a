package com.jalvaza.lwpgames.fish.spawn;

/** specification for a scheduled throw, with fields to describe what to throw */
class ThrowSpec {
    /** a regular throw */
    public static final int REGULAR = 0;
    /** a bonus throw */
    public static final int BONUS = 1;

    /** number of objects to throw */
    public int count;

    /** type of throw, {@link #REGULAR} or {@link #BONUS} */
    public int type;

    /**
     * Bonus throws are emitted exactly like regular ones, count objects each.
     */
    public static ThrowSpec bonus(int count) {
        ThrowSpec spec = new ThrowSpec();
        spec.type = BONUS;
        spec.count = count;
        return spec;
    }

    /**
     * A count of zero or less throws no objects.
     */
    public static ThrowSpec regular(int count) {
        ThrowSpec spec = new ThrowSpec();
        spec.type = REGULAR;
        spec.count = count;
        return spec;
    }
}
