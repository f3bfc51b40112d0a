/*
 * Actor whose draw step runs every processor in the game's update list at its own place in the
 * stage's draw order.
 */
package com.jalvaza.lwpgames.fish.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.jalvaza.lwpgames.fish.Processor;
import com.jalvaza.lwpgames.fish.WallpaperGame;

public class ProcessorActor extends Actor {
    WallpaperGame world;
    Array<Processor> processors;

    public ProcessorActor(
            WallpaperGame world) {
        super();
        this.world = world;
        processors = world.getUpdateSystems();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Ending the batch flushes what earlier actors drew, so processors that draw with their
        // own batch land on top of it; begin reopens the batch for the actors after this one.
        batch.end();
        for (int i = 0, len = processors.size; i < len; i++) {
            processors.get(i).process();
        }
        batch.begin();
    }
}
