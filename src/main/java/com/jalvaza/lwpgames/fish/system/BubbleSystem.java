/*
 * Drives ambient bubbles with two independent timers fed by the frame delta. One timer
 * periodically gives every entity tagged "bubble" a new random sideways drift and shrinks it by
 * 5%. The other spawns one or two new bubbles at random intervals and now and then plays a bubble
 * sound.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.systems.VoidEntitySystem;
import com.artemis.utils.ImmutableBag;
import com.artemis.Entity;
import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TagManager;
import com.jalvaza.lwpgames.fish.util.GameHelper;

public class BubbleSystem extends VoidEntitySystem {

    private float updateDelta;
    private float generateDelta;
    private float nextUpdateDelta = 1;
    private float nextGenerationDelta;

    private ImmutableBag<Entity> bubbleGroup;

    private void updateBubbles() {
        updateDelta += world.getDelta();
        if (updateDelta > nextUpdateDelta) {
            // Subtracting the period keeps any overshoot for the next cycle. The first update
            // comes after 1 second, and later ones every 0.5 to 0.6 seconds.
            updateDelta -= nextUpdateDelta;
            nextUpdateDelta = MathUtils.random(0.5f, 0.6f);
            for (int i = 0, s = bubbleGroup.size(); i < s; i++) {
                Entity e = bubbleGroup.get(i);

                // Velocity is redrawn as an integer in -15..15, and scale shrinks geometrically,
                // e.g. 1 to 0.95 to 0.9025, with scaleY copied from the new scaleX.
                ResourceRegistry.targetFamily.get(e).velocityX = MathUtils.random(-15, 15);
                //每次都变小一点
                ResourceRegistry.scoreFamily.get(e).scaleY = ResourceRegistry.scoreFamily.get(e).scaleX *= 0.95f;
            }
        }
    }

    private void updateGenerateBubbles() {
        generateDelta += world.getDelta();
        if (generateDelta > nextGenerationDelta) {
            generateDelta -= nextGenerationDelta;
            // The first spawn waits 1 second, as set in initialize; later ones wait 2 to 6
            // seconds.
            nextGenerationDelta = 2 + MathUtils.random() * 4;
            int count = MathUtils.random(1, 2);
            for (int i = 0; i < count; i++) {
                // Each bubble gets a random x in 0..1280 and count * 10 as the last argument, so
                // 10 for one bubble or 20 for two.
                EntityFactory.createBubbles(world, MathUtils.random() * 1280f, count * 10);
            }

            // About one spawn in ten also plays the sound and reports it to the server under id
            // 3000.
            if (MathUtils.randomBoolean(0.1f)) {
                ServiceLocator.getInstance().get(SoundManager.class).playSfx("bubbles.wav");
                GameHelper.notifyServer(3000, "bubbles.wav");

            }
        }
    }

    @Override
    public void initialize() {
        bubbleGroup = world.getManager(TagManager.class).getEntities("bubble");
        nextGenerationDelta = 1;
    }

    @Override
    protected void processSystem() {
        updateBubbles();
        updateGenerateBubbles();
    }

}
