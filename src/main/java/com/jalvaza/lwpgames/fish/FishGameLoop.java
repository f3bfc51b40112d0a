/*
 * Drives FishGame at a fixed step from an outside frame callback and lets other threads hand it
 * work. Runnables sent through post go into pendingTasks under a ReentrantLock. Each unpaused
 * update starts the game on its first call, runs the queued tasks in posting order and then runs
 * delta times speedMultiplier game steps, all while holding that same lock, which lock() and
 * unlock() also expose to callers.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.utils.Array;

import java.util.concurrent.locks.ReentrantLock;

@com.google.inject.Singleton
public class FishGameLoop {
    /**
     * Starts at 1; the posted speed tasks move it between 1 and 2 only from inside update.
     */
    int speedMultiplier = 1;
    private PlatformCallbacks platform;
    private boolean stopped;
    private boolean initialized;
    private int frameCount;
    public FishGame game;

    public FishGameLoop() {
        game = new FishGame();
    }

    /**
     * This is the lock update holds, so a post from another thread waits until the current tasks
     * and steps finish; a task posting from inside update re-enters the lock.
     */
    public void post(Runnable runnable) {
        lock.lock();
        pendingTasks.add(runnable);
        lock.unlock();
    }

    public void postRunnable(Runnable runnable) {
        post(runnable);
    }

    public void onCreate() {
    }

    public void resume() {
        stopped = false;
    }

    /**
     * Until resume, update returns at once: no step runs and posted tasks wait.
     */
    public void pause() {
        stopped = true;
    }

    public void onFrame(int delta) {

    }

    public void setPlatform(PlatformCallbacks platform) {
        this.platform = platform;
    }

    public PlatformCallbacks getPlatform() {
        return platform;
    }

    public void cycleSpeed() {
        post(new CycleSpeedTask(this));
    }

    private ReentrantLock lock = new ReentrantLock();

    /* default */Array<Runnable> pendingTasks = new Array<Runnable>();

    public synchronized void update(int delta) {
        if (stopped) {
            return;
        }
        // The game is built lazily on the first unpaused update, not in the constructor.
        if (!initialized) {
            game.start(this);
            initialized = true;
        }

        lock.lock();

        try {
            // The size is read again on each pass, so tasks posted by a running task also run
            // before this frame's steps; for example, delta 3 with multiplier 2 then gives 6
            // steps.
            while (pendingTasks.size > 0) {
                Runnable task = pendingTasks.removeIndex(0);
                task.run();
            }
            // advances the game in fixed 0.02s steps, delta * speedMultiplier times
            for (int i = 0, steps = delta * speedMultiplier; i < steps; i++) {
                game.update(1 / 50f);
            }
        } finally {
            lock.unlock();
        }
        if (frameCount++ > 10) {
            frameCount = 0;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void resetSpeed() {
        post(new ResetSpeedTask(this));
    }

    public int getSpeedMultiplier() {
        return speedMultiplier;
    }

    public void showPauseDialog() {
        // Without a platform, both dialog methods do nothing.
        if (platform != null) {
            platform.showNotification("鱼游戏", "游戏处于省电模式运行中,进入游戏请点击这里.");
            platform.init();
        }
    }

    public void showGameDialog() {
        if (platform != null) {
            platform.showNotification("鱼游戏", "游戏正在进行中.");
            platform.onPause();
        }
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }
}
