/*
 * Handles the wallpaper's touch input as an Artemis system with an empty aspect that does no
 * per-frame work and acts as a libGDX InputProcessor. initScene installs a multiplexer that offers
 * each event to the stage, the swipe handler, the touch manipulator and finally this system. Raw
 * touches are forwarded to a CheckClick listener. That listener calls back handleClick, which
 * hit-tests the BoundsSystem entities and, on a miss, posts a feed event at the tap. Drags past a
 * 10-pixel slop spawn a particle and post a collect event on every move while batch collecting is
 * on.
 */
package com.jalvaza.lwpgames.fish.system;

import swipe.input.SwipeHandler;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.IntervalEntitySystem;
import com.artemis.utils.Bag;
import com.artemis.utils.ImmutableBag;
import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.KeyCodes;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.WallpaperGame;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Step;
import com.jalvaza.lwpgames.fish.event.FlagMessage;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.jalvaza.lwpgames.fish.ui2.FoodMenu;
import com.jalvaza.lwpgames.fish.util.TouchInputHandler;
import com.badlogic.gdx.utils.Pools;

public class PlayerInputSystem2 extends IntervalEntitySystem implements InputProcessor {
    public static final float DROPABLE_COLLECT_VELOCITY = 900f;

    public static final float FOOD_RESTORE_INTERVAL = 30*1000;

    BatchCollectBonusSystem batchBonusSystem;

    BoundsSystem boundsSystem;

    /**
     * Position of the previous click, written by CheckClick after each click and read to detect a
     * double click.
     */
    float clickX;

    float clickY;

    /**
     * Set once a drag moves beyond slop from the press point; cleared on every touchDown.
     */
    boolean consideDrag;

    DispatchEventSystem dispatchEventSystem;

    /**
     * Screen coordinates of the current press, the origin for the slop test in touchDragged.
     */
    float downX;

    float downY;

    TouchInputHandler fishManipulater;

    WallpaperGame game;

    Stage scene;


    /**
     * 用来管理滑动效果
     */
    public SwipeHandler swipeHandler;

    /**
     * Scratch vectors for unprojecting screen points: handleClick uses tmpVec and batchCollect
     * uses tmpVec2.
     */
    Vector3 tmpVec = new Vector3();
    Vector3 tmpVec2 = new Vector3();

    BoundsComparator boundsComparator = new BoundsComparator();

    CheckClick checkClick = new CheckClick(this);

    /**
     * When true, drags past the slop call batchCollect on every move.
     */
    boolean batchCollect = true;

    /**
     * Distance in screen pixels, on either axis, that a touch must move before it counts as a
     * drag.
     */
    float slop = 10;

    /**
     * Time of the previous click in milliseconds, -1 until the first click.
     */
    long lastClickEmptyTime = -1;

    long lastFedTime = -1;


    /**
     * Reused event passed when forwarding touchUp to CheckClick; touchDown and touchDragged pass
     * null instead.
     */
    InputEvent uselessEvent = new InputEvent();


    public PlayerInputSystem2() {
        // An empty aspect with interval 1, so no entities are processed; the system only looks up
        // sibling systems and reacts to input callbacks.
        super(Aspect.getEmpty(), 1);
    }


    /**
     * Converts the drag point from screen to stage coordinates. Then, under the game loop lock, it
     * spawns a particle effect there and queues message 201 carrying the point. The finally block
     * releases the lock even if creation throws.
     */
    private void batchCollect(int x, int y, int pointer) {

        tmpVec2.set(x, y, 0);
        this.scene.getCamera().unproject(tmpVec2);

        float px = tmpVec2.x;
        float py = tmpVec2.y;


        FishGameLoop gameService = ServiceLocator.getInstance().getService(FishGameLoop.class);
        gameService.lock();
        try {
            EntityFactory.createNameTag(this.world, px, py, "particles/papaw/papaw1.p", "particles/papaw/", true);
            GenericMessage typeEvent = GenericMessage.obtain(201);
            // The casts truncate toward zero, so a stage point of (123.7, 45.2) is sent as index
            // 123 and tag 45.
            typeEvent.index = (int) px;
            typeEvent.tag = (int) py;
            typeEvent.payload = KeyCodes.lock;
            this.dispatchEventSystem.postEvent(typeEvent);
        } finally {
            gameService.unlock();
        }
    }

    /**
     * Treats its arguments as screen coordinates and unprojects them, and does nothing while the
     * UI is hidden. Entities are tested in descending Step index order. The first hit sends a
     * FlagMessage and ends the loop; on a miss with an ItemType on the food button, message 42 is
     * queued at the point.
     */
    final void handleClick(float clickX, float clickY) {

        tmpVec.set(clickX, clickY, 0);
        this.scene.getCamera().unproject(tmpVec);

        float px = tmpVec.x;
        float py = tmpVec.y;

        float w = this.scene.getWidth();

        float h = this.scene.getHeight();

        if (this.game.isUiVisible()) {

            boolean hit = false;

            Bag<Entity> entityBag = (Bag<Entity>) this.boundsSystem.getActives();

            // Sorting the bag returned by BoundsSystem reorders that system's active list in
            // place.
            entityBag.sort(this.boundsComparator);

            int numBubble = entityBag.size();

            // Because of the descending sort, where shapes overlap, an entity with index 5 is
            // tested and wins before one with index 2.
            for (int i = 0; i < numBubble && !hit; i++) {
                Entity entity = entityBag.get(i);
                Point pump = ResourceRegistry.velocityFamily.get(entity);

                Step bubble = ResourceRegistry.spriteFamily.get(entity);

                // entity不活跃，不处理
                if (!entity.isActive()) {
                    continue;
                }
                // Entities whose Step.started is set are skipped.
                if (bubble.started) {
                    continue;
                }

                // count selects the hit shape: 1 is a circle of radius x around the Point, 2 is a
                // box of width y and height z centred on it, and any other value never hits.
                switch (bubble.count) {
                    case 1: {
                        // 圆形范围
                        float dis = tmpVec.set(px, py, 0).sub(pump.x, pump.y, 0).len2();
                        // Comparing squared lengths avoids a square root. With radius 20 and a tap
                        // 15 across and 10 up from the centre, 225 + 100 = 325 < 400 is a hit.
                        // tmpVec can be reused here because px and py were already copied out.
                        if (dis < bubble.x * bubble.x) {
                            hit = true;
                            FlagMessage flag = Pools.obtain(FlagMessage.class);
                            flag.entity = entity;
                            flag.flag = true;
                            this.dispatchEventSystem.sendEvent(flag);
                        }
                        break;
                    }
                    // The inequalities are strict: with centre (100, 100), y = 40 and z = 20, the
                    // tap must lie strictly between 80 and 120 across and between 90 and 110 up,
                    // so taps on the edge miss.
                    case 2: {
                        // 矩形范围
                        if (pump.x - bubble.y / 2 < px && px < pump.x + bubble.y / 2
                            && pump.y - bubble.z / 2 < py && py < pump.y + bubble.z / 2) {
                            hit = true;
                            FlagMessage flag = Pools.obtain(FlagMessage.class);
                            flag.entity = entity;
                            flag.flag = true;
                            this.dispatchEventSystem.sendEvent(flag);
                        }
                        break;
                    }
                }
            }
            if (!hit) {
                //没有点到任何东西
                ItemType feedFood = (ItemType) this.game.getFoodButton().getUserObject();

                // Without an ItemType on the food button, a miss posts nothing.
                if (feedFood!=null) {
                    GenericMessage message = GenericMessage.obtain(42);
                    message.index = (int) px;
                    message.tag = (int) py;
                    message.payload = feedFood;
                    this.dispatchEventSystem.postEvent(message);
                }
            }

        }

    }

    public SwipeHandler getSwipeHandler() {
        return this.swipeHandler;
    }

    /**
     * Ignores the coordinates and forwards the double click to the game loop's platform object.
     */
    public void handleDoubleClick(float clickX, float clickY) {
        FishGameLoop gameService = ServiceLocator.getInstance().getService(FishGameLoop.class);
        gameService.getPlatform().onDoubleClick();
    }

    /**
     * Replaces the current libGDX input processor with a multiplexer. The multiplexer stops at the
     * first processor that returns true, so this system sees only events that the stage, swipe
     * handler and fish manipulator leave unhandled.
     */
    public void initScene(WallpaperGame game, Stage scene) {
        this.scene = scene;
        this.game = game;
        this.swipeHandler = new SwipeHandler(scene.getCamera(), 10);
        this.swipeHandler.initialDistance = 10;
        this.swipeHandler.minDistance = 10;
        InputMultiplexer multiplexer = new InputMultiplexer();

        multiplexer.addProcessor(scene);
        multiplexer.addProcessor(this.swipeHandler);
        this.fishManipulater = new TouchInputHandler(scene);
        multiplexer.addProcessor(this.fishManipulater);
        multiplexer.addProcessor(this);

        Gdx.input.setInputProcessor(multiplexer);

        this.fishManipulater.setEngine(this.world);

    }

    @Override
    public void initialize() {
        // These systems must be registered in the same world; batchBonusSystem is dereferenced on
        // every touchUp.
        this.boundsSystem = this.world.getSystem(BoundsSystem.class);
        this.dispatchEventSystem = this.world.getSystem(DispatchEventSystem.class);
        this.batchBonusSystem = this.world.getSystem(BatchCollectBonusSystem.class);
    }

    public boolean isBatchCollect() {
        return batchCollect;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Nothing runs per frame; all work happens in the input callbacks.
     */
    @Override
    protected void processEntities(ImmutableBag<Entity> entityBag) {
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    public void setBatchCollect(boolean batchCollect) {
        this.batchCollect = batchCollect;
    }

    /**
     * Records the press origin, clears the drag flag and arms CheckClick with raw screen
     * coordinates. If the food panel is open and the press lands outside it, the panel hides and
     * true marks the event as handled.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        downX = screenX;
        downY = screenY;


        consideDrag = false;
        this.checkClick.touchDown(null, screenX, screenY, pointer, button);

        FoodMenu foodGroup = this.game.getFoodPanel();
        System.out.println("touchDown foodGroup=" + foodGroup);
        if (foodGroup != null && foodGroup.isVisible()) {
            // The stage hit test needs stage coordinates. Passing false lets non-touchable actors
            // count as hits too.
            Vector2 point = this.game.getStage().screenToStageCoordinates(new Vector2(screenX, screenY));
            Actor hit = this.game.getStage().hit(point.x, point.y, false);
            System.out.println("hit=" + hit);
            if (hit == null || !hit.isDescendantOf(foodGroup)) {
                foodGroup.hide(null);
                // The press recorded above must not click the tank on release.
                this.checkClick.cancel();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        this.checkClick.touchDragged(null, x, y, pointer);
        // Once past the slop the touch stays a drag until the next touchDown. For example, from a
        // press at (100, 100), a move to (105, 112) exceeds the slop on the vertical axis.
        if (!consideDrag && (Math.abs(x - downX) > slop || Math.abs(y - downY) > slop)) {
            consideDrag = true;
        }
        // Every drag event past the slop collects at the current point, so a long drag posts many
        // collect events.
        if (consideDrag && this.batchCollect) {
            batchCollect(x, y, pointer);
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // 结束批量收集奖励
        batchBonusSystem.finishBatching();

        // Ends any batch collection first, then lets CheckClick decide whether the release
        // completes a click, which reaches handleClick and possibly handleDoubleClick.
        this.checkClick.touchUp(uselessEvent, x, y, pointer, button);
        return false;
    }


}
