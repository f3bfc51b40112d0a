package com.jalvaza.lwpgames.fish.system;

import com.a.c.e;
import com.a.d.b_2;
import com.a.f;
import com.b.a.b.a_2;
import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TagManager;
import com.jalvaza.lwpgames.fish.util.GameHelper;

public class BubbleSystem extends e {

    private float updateDelta;
    private float generateDelta;
    private float nextUpdateDelta = 1;
    private float nextGenerationDelta;

    private b_2<f> bubbleGroup;

    /**
     * Every 0.5 to 0.6 s (1 s the first time), each bubble gets a new horizontal speed in -15..15
     * and shrinks.
     */
    private void updateBubbles() {
        updateDelta += world.d();
        if (updateDelta > nextUpdateDelta) {
            // Subtracting keeps the overshoot, so the timing does not drift.
            updateDelta -= nextUpdateDelta;
            nextUpdateDelta = MathUtils.random(0.5f, 0.6f);
            for (int i = 0, s = bubbleGroup.b(); i < s; i++) {
                f e = bubbleGroup.a(i);

                ResourceRegistry.targetFamily.a(e).speedX = MathUtils.random(-15, 15);
                //每次都变小一点
                ResourceRegistry.scoreFamily.a(e).scale *= 0.95f;
            }
        }
    }

    private void updateGenerateBubbles() {
        generateDelta += world.d();
        if (generateDelta > nextGenerationDelta) {
            generateDelta = nextGenerationDelta - generateDelta;
            // The next spawn waits between 2 and 6 s.
            nextGenerationDelta = 2 + MathUtils.random() * 4;
            int count = MathUtils.random(1, 2);
            for (int i = 0; i < count; i++) {
                // count is 1 or 2. Each bubble gets a random x in 0..1280 and a third argument of
                // count * 10, so 10 or 20.
                EntityFactory.createBubbles(world, MathUtils.random() * 1280f, count * 10);
            }

            // Only about one spawn in ten plays the sound and reports it to the server.
            if (MathUtils.randomBoolean(0.1f)) {
                a_2.a().a(SoundManager.class).playSfx("bubbles.wav");
                GameHelper.notifyServer(3000, "bubbles.wav");

            }
        }
    }

    @Override
    public void initialize() {
        bubbleGroup = world.a(TagManager.class).getGroup("bubble");
        nextGenerationDelta = 1;
    }

    @Override
    protected void processSystem() {
        updateBubbles();
        updateGenerateBubbles();
    }

}
