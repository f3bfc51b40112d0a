/*
 * Runs a BehaviorEngine once per world pass: start builds a fresh engine and attaches the game to
 * it, processSystem updates it, and release resets and drops it.
 */
package com.jalvaza.lwpgames.fish.render;

import com.artemis.systems.VoidEntitySystem;
import com.gamekit.core.behavior.BehaviorEngine;
import com.jalvaza.lwpgames.fish.Processor;
import com.jalvaza.lwpgames.fish.WallpaperGame;

public class FishBehaviorSystem extends VoidEntitySystem implements Processor {

    BehaviorEngine engine;

    public void release() {
        if (engine != null) {
            engine.reset();
            engine = null;
        }
    }

    public void sendEvent(int eventCode, Object data) {
        // Needs start to have run, and release not since, because engine is used here without a
        // null check.
        engine.dispatch(eventCode, data, -1);
    }

    public void start(WallpaperGame world) {
        engine = new BehaviorEngine();
        engine.reset();
        engine.attach(world);
    }

    @Override
    protected void processSystem() {
        // Before start or after release, the pass does nothing.
        if (engine != null) {
            engine.update();
        }
    }

}
