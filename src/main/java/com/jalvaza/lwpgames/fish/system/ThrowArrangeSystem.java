/*
 * Schedules waves of thrown items through Behavior entities whose path gives a firing rate over
 * time. Each frame, the rate times delta fills a timer, and each whole unit fires one action. An
 * active entity throws according to its state, while an inactive one picks a generator that
 * creates a new Behavior entity or a batch of throws. An entity is removed once its own age passes
 * its lifetime; the system starts disabled and toggle switches it.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.component.Behavior;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.path.Path;

public class ThrowArrangeSystem extends EntityProcessingSystem {
    private static final int GENERATE_TYPE_BATCH_THROW =1;
    private static final int GENERATE_TYPE_PULSE_THROW = 2;
    private static final int GENERATE_TYPE_LINE_UP = 3;
    private static final int GENERATE_TYPE_SKY_FALL = 4;
    /**
     * Weighted counts for a batch throw, in twelve entries: 1 appears three times, 2 four times, 3
     * and 4 twice each, and 5 once.
     */
    private static final int[] BATCH_CONTROLLER = new int[]{1,1,1,2,2,2,2,3,3,4,4,5};
    /**
     * Picks the generator type: batch in three of five cases, pulse and line up in one of five
     * each. The value 4 is absent, so sky fall is never chosen here.
     */
    private static final int[] THROW_CONTROLLER = new int[]{1,1,1,2,3};

    ComponentMapper<Behavior> tam;
    SoundManager soundManager;

    Path pulseRate;
    Path skyFallRate;
    Path lineUpRate;
    float elapsed = 0;

    @SuppressWarnings("unchecked")
    public ThrowArrangeSystem() {
        super(Aspect.getAspectForAll( Behavior.class));
    }

    private void generateBatchThrow() {

        int i =  0;
        // MathUtils.random(int) includes its bound, so length - 1 reaches every entry.
        int count = BATCH_CONTROLLER[MathUtils.random(BATCH_CONTROLLER.length-1)];
        while(i< count){
            float throwPosX = MathUtils.random(0, 1280);
            float throwPosY = -MathUtils.random(100, 600);
            float targetX = 1280 * MathUtils.random(0.2f, 0.8f);
            float targetY = 720 * MathUtils.random(0.6f, 0.8f);
            // random(6) yields 0 to 6, so ItemType needs at least seven values.
            EntityFactory.launchThrowable(world, ItemType.values()[MathUtils.random(6)], throwPosX, throwPosY, targetX, targetY);
            i++;
        }
        soundManager.playSfx("throw_object.ogg");
    }

    /**
     * The line-up entity stores its launch point in minDistance and maxDistance and its target x
     * in speed. process reads them back for STATE_1 throws, which are aimed at y = 576.
     */
    private void generateLineArrange(){
        float throwPosX = MathUtils.random(0, 1680) - 200;
        float throwPosY = -MathUtils.random(100, 800);

        Entity entity = world.createEntity();
        Behavior behavior = entity.createComponent(Behavior.class);
        behavior.state = Behavior.STATE_1;
        behavior.active = true;
        // Lifetime of the arrangement in world time, compared against delay in process.
        behavior.elapsed = MathUtils.random(2f, 3f);
        behavior.minDistance = throwPosX;
        behavior.path = lineUpRate;
        behavior.maxDistance = throwPosY;
        behavior.target = ItemType.values()[MathUtils.random(6)];
        behavior.speed = 1280* MathUtils.random(0.2f, 0.8f);
        entity.addComponent(behavior);
        entity.addToWorld();
    }

    private void generatePulseThrow() {
        Entity entity = world.createEntity();
        Behavior behavior = entity.createComponent(Behavior.class);
        behavior.active = true;
        // A pulse entity needs only a state and a rate; each firing picks its own random start and
        // target.
        behavior.state = Behavior.STATE_3;
        behavior.path = pulseRate;
        behavior.elapsed = MathUtils.random(2f, 3f);
        entity.addComponent(behavior);
        entity.addToWorld();


    }

    private void generateSkyfallArrange(){
        Path path = new Path();
        path.addKeyFrame(0f,0f);
        path.addKeyFrame(3f,1f);
        path.addKeyFrame(3f,2f);
        path.build();


        // Launch point for sky fall. STATE_2 firings in process do not read it; they place items
        // at a random x from 50 to 1230 and a y from 864 to 1008.
        float throwPosX = MathUtils.random(0, 1680) + 100;
        float throwPosY = -MathUtils.random(100, 800);
        Entity entity = world.createEntity();
        Behavior behavior = entity.createComponent(Behavior.class);
        behavior.state = Behavior.STATE_2;
        behavior.active = true;
        behavior.elapsed = MathUtils.random(3.5f, 5f);
        behavior.path = skyFallRate;
        behavior.minDistance = throwPosX;
        behavior.maxDistance = throwPosY;
        behavior.target = ItemType.values()[MathUtils.random(6)];
        behavior.speed = 1280* MathUtils.random(0.2f, 0.8f);
        entity.addComponent(behavior);
        entity.addToWorld();
    }

    /**
     * The three rate paths are shared by every Behavior entity that uses them; skyFallRate differs
     * from the others only in its first key frame.
     */
    private void initRates() {
        pulseRate = new Path();
        pulseRate.addKeyFrame(3f,0f);
        pulseRate.addKeyFrame(3f,1f);
        pulseRate.addKeyFrame(3f,2f);
        pulseRate.build();

        skyFallRate = new Path();
        skyFallRate.addKeyFrame(0f,0f);
        skyFallRate.addKeyFrame(3f,1f);
        skyFallRate.addKeyFrame(3f,2f);
        skyFallRate.build();

        lineUpRate = new Path();
        lineUpRate.addKeyFrame(3f,0f);
        lineUpRate.addKeyFrame(3f,1f);
        lineUpRate.addKeyFrame(3f,2f);
        lineUpRate.build();
    }

    @Override
    protected void initialize() {
        super.initialize();
        tam = world.getMapper(Behavior.class);

        initRates();
        soundManager =  ServiceLocator.getInstance().getService(SoundManager.class);

        // Stays disabled until toggle is called.
        setEnabled(false);
    }

    @Override
    protected void process(Entity e) {
        Behavior arrange = tam.get(e);
        // delay is the entity's age; it drives both the rate lookup and the removal check.
        elapsed += world.delta;
        arrange.delay += world.delta;

        // For example, timer 0.7, rate 3 and delta 0.2 give 1.3, which means one firing with 0.3
        // carried over. A long frame can fire several times at once.
        arrange.timer += arrange.path.valueAt(arrange.delay) * world.delta;
        if (arrange.timer >= 1.0f) {
            int count = (int)arrange.timer;
            for (int i = 0; i < count; i ++) {
                if (arrange.active) {

                    if (arrange.state == Behavior.STATE_1) {
                        EntityFactory.launchThrowable(world, arrange.target, arrange.minDistance, arrange.maxDistance, arrange.speed, 720 * 0.8f);
                        soundManager.playSfx("throw_object.ogg");
                    }else
                    if (arrange.state == Behavior.STATE_2) {
                        float throwPosX = MathUtils.random(50, 1230);
                        float throwPosY = MathUtils.random(1.2f, 1.4f)*720;
                        EntityFactory.createThrownItem(world, ItemType.values()[MathUtils.random(6)], throwPosX, throwPosY);
                        soundManager.playSfx("throw_object.ogg");
                    }else
                    if (arrange.state == Behavior.STATE_3) {
                        float throwPosX = MathUtils.random(0, 1280);
                        float throwPosY = -MathUtils.random(100, 600);
                        float targetX = 1280 * MathUtils.random(0.2f, 0.8f);
                        float targetY = 720 * MathUtils.random(0.6f, 0.8f);
                        EntityFactory.launchThrowable(world, ItemType.values()[MathUtils.random(6)], throwPosX, throwPosY, targetX, targetY);
                        soundManager.playSfx("throw_object.ogg");
                    }

                } else {
                    int type =  THROW_CONTROLLER[MathUtils.random(THROW_CONTROLLER.length-1)]; //using lower throw type
                    switch (type) {
                        case GENERATE_TYPE_BATCH_THROW:
                            System.out.println("GENERATE_TYPE_BATCH_THROW");
                            generateBatchThrow();
                            break;
                        case GENERATE_TYPE_PULSE_THROW:
                            System.out.println("GENERATE_TYPE_PULSE_THROW");
                            generatePulseThrow();
                            break;
                        case GENERATE_TYPE_LINE_UP:
                            System.out.println("GENERATE_TYPE_LINE_UP");
                            generateLineArrange();
                            break;
                        case GENERATE_TYPE_SKY_FALL:
                            System.out.println("GENERATE_TYPE_SKY_FALL");
                            generateSkyfallArrange();
                            break;
                    }
                }
            }
            // Only the whole part is removed, so fractional progress carries into the next frame.
            arrange.timer -= count;
        }
        // Checked after firing, so an entity still fires on the frame its age passes its lifetime.
        if (arrange.delay > arrange.elapsed) {
            e.deleteFromWorld();
        }
    }


    public void toggle() {
        setEnabled(!isEnabled());
    }

}
