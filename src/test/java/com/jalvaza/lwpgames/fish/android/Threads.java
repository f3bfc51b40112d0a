package com.jalvaza.lwpgames.fish.android;

/**
 * The game loop threads by name, for the tests of their hand-over.
 */
public final class Threads {

    private Threads() {
    }

    /**
     * A live thread of that name, or null.
     */
    public static Thread find(String name) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(name) && thread.isAlive()) {
                return thread;
            }
        }
        return null;
    }

    /**
     * Waits up to millis for every thread of that name to end; returns one still alive, or null.
     */
    public static Thread join(String name, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Thread thread;
        while ((thread = find(name)) != null && System.currentTimeMillis() < end) {
            thread.join(Math.max(1, end - System.currentTimeMillis()));
        }
        return find(name);
    }
}
