/*
 * Drives one shared wallpaper as a phone would. The first call to wallpaper() starts the headless
 * loop, swaps in an input that keeps its processor and a GL that counts drawn quads, and builds
 * the game. Tests then send console broadcasts, tap or swipe stage points through that processor,
 * and drop coins into the loop's world while holding its lock. emptyWater and emptyRow choose
 * spots where no fish or drop can catch a tap meant for open water. The wallpaper, the recorded
 * calls and the quad count are static and shared by every test, so what one test leaves behind is
 * seen by the next.
 */
package com.jalvaza.lwpgames.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import android.content.Intent;

import com.artemis.Entity;
import com.artemis.utils.Bag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.android.GameBroadcastReceiver;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.desktop.DesktopLauncher;
import com.jalvaza.lwpgames.fish.system.SpriteRenderSystem;

/**
 * The live wallpaper on the shared loop: it draws the tank; the console activity's broadcasts
 * show and hide its controls; the enter button and a double tap reach the phone; the food menu
 * feeds; taps and swipes collect coins, with the combo bonus popup and the coin label.
 */
public class WallpaperTest {

    /**
     * Made once for the class and handed to HeadlessGdx.start on the first wallpaper() call.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every call the wallpaper makes to the phone, in order. It is shared across tests and cleared
     * only by the double-tap test, so exact-list checks also see what earlier tests added.
     */
    static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /**
     * Quads (six indices each) the GL was asked to draw.
     */
    static int quads;

    /**
     * Built once by wallpaper() and also used by the console and tap helpers.
     */
    static WallpaperGame wallpaper;

    /**
     * The phone: records what the wallpaper asks of it.
     */
    static class Phone extends DesktopLauncher {
        /**
         * Each override replaces the launcher's action with a record of the call.
         */
        @Override public void enterGame() { calls.add("enterGame"); }
        @Override public void onDoubleClick() { calls.add("onDoubleClick"); }
    }

    @Test
    public void theWallpaperDrawsTheTankAndTheConsoleBringsItsControls() throws Exception {
        WallpaperGame wp = wallpaper();
        Bag<Entity> fish = ResourceRegistry.fishTag;
        quads = 0;
        // One frame: every fish has a sprite, and the counted quads exceed the sprite count by at
        // least one.
        HeadlessGdx.frames(wp, 1);
        int sprites = loop().game.world.getSystem(SpriteRenderSystem.class).getSprites().size;
        assertTrue(fish.size() > 0 && sprites >= fish.size());
        assertTrue(quads >= sprites + 1);

        // The finish broadcast hides the enter button, the food button and the coins; the create
        // broadcast shows them again.
        console("ACTION_FINISH_CONSOLE_ACTIVITY");
        assertFalse(wp.enterButton.isVisible() || wp.foodButton.isVisible() || wp.coinsTable.isVisible());
        console("ACTION_CONSOLE_ON_CREATE");
        assertTrue(wp.enterButton.isVisible() && wp.foodButton.isVisible() && wp.coinsTable.isVisible());

        tap(wp.enterButton);
        assertEquals(Arrays.asList("enterGame"), calls);

        // Twenty frames give the menu's actions time to run before its visibility is read. Its
        // first entry selects FEED_FOOD, which is stored as the button's user object, and the menu
        // closes.
        tap(wp.foodButton);
        HeadlessGdx.frames(wp, 20);
        assertTrue(wp.getFoodPanel().isVisible());
        tap(wp.getFoodPanel().getChildren().first());
        HeadlessGdx.frames(wp, 20);
        assertEquals(ItemType.FEED_FOOD, wp.foodButton.getUserObject());
        assertFalse(wp.getFoodPanel().isVisible());
        // With food selected, a tap on open water drops it. The newest dropable is that food, and
        // its x lies within 1 of the tap.
        Vector2 water = emptyWater();
        tap(water.x, water.y);
        HeadlessGdx.frames(wp, 1);
        Entity food = ResourceRegistry.dropableTag.get(ResourceRegistry.dropableTag.size() - 1);
        assertEquals(ItemType.FEED_FOOD, ResourceRegistry.positionFamily.get(food).voice);
        assertEquals(water.x, ResourceRegistry.velocityFamily.get(food).x, 1);
        // A second tap on the food button clears the selection.
        tap(wp.foodButton);
        assertNull(wp.foodButton.getUserObject());

        // The pause keeps the earlier taps from pairing with these two, and two quick taps 5 apart
        // count as a double tap.
        Thread.sleep(600);
        water = emptyWater();
        tap(water.x, water.y);
        tap(water.x + 5, water.y);
        assertEquals(Arrays.asList("enterGame", "onDoubleClick"), calls);

        // The pause broadcast hides the controls again.
        console("ACTION_CONSOLE_ON_PAUSE");
        assertFalse(wp.isUiVisible() || wp.enterButton.isVisible() || wp.foodButton.isVisible());
    }

    @Test
    public void tapsAndSwipesCollectCoinsAndABigComboShowsTheBonus() throws Exception {
        WallpaperGame wp = wallpaper();
        // Resume shows the controls, so taps act.
        console("ACTION_CONSOLE_ON_RESUME");
        PlayerProgress tank = GameData.getInstance().tankInfo;
        // A golden coin's value comes from point1 of its item table entry.
        int coin = GameData.getInstance().itemTable.get(ItemType.COIN_GOLDEN.getId()).point1;
        int threshold = tank.swipeBonusThreshold;

        long money = tank.money;
        Vector2 water = emptyWater();
        // One frame adds the coin to the world, and the tap collects it at once. After 90 frames
        // the label shows the money with US grouping, e.g. 12345 as "12,345".
        drop(water.x, water.y);
        HeadlessGdx.frames(wp, 1);
        tap(water.x, water.y);
        assertEquals(money + coin, tank.money);
        HeadlessGdx.frames(wp, 90);
        assertEquals(NumberFormat.getInstance(Locale.US).format(tank.money), wp.scoreLabel.getText().toString());

        money = tank.money;
        // A row of threshold coins at x = 60, 120, …; e.g. threshold 5 puts them at 60..300, and
        // the drag from 30 to 360 in steps of 10 crosses each one.
        int row = emptyRow();
        for (int i = 0; i < threshold; i++) {
            drop(60 + i * 60, row);
        }
        HeadlessGdx.frames(wp, 1);
        InputProcessor in = Gdx.input.getInputProcessor();
        Vector2 at = wp.getStage().stageToScreenCoordinates(new Vector2(30, row));
        in.touchDown((int) at.x, (int) at.y, 0, 0);
        for (int x = 30; x <= 60 + threshold * 60; x += 10) {
            at = wp.getStage().stageToScreenCoordinates(new Vector2(x, row));
            in.touchDragged((int) at.x, (int) at.y, 0);
        }
        in.touchUp((int) at.x, (int) at.y, 0, 0);
        HeadlessGdx.frames(wp, 90);
        // The bonus is 15% of the combo's coins, cut to an int: threshold 5 and coin 10 give 7.5,
        // kept as 7.
        int bonus = (int) (threshold * coin * 0.15f);
        assertEquals(money + threshold * coin + bonus, tank.money);
        assertTrue(wp.countdownLabel != null && wp.countdownLabel.isVisible() && wp.countdownLabel.hasParent());
    }

    @Test
    public void tapsActOnlyWithTheControlsShownAndTheDoubleTapIsQuickAndClose() throws Exception {
        WallpaperGame wp = wallpaper();
        // Food is selected but the controls are hidden, so a tap on the water drops nothing.
        wp.foodButton.setFood(ItemType.FEED_FOOD);
        console("ACTION_CONSOLE_ON_PAUSE");
        Vector2 water = emptyWater();
        int drops = ResourceRegistry.dropableTag.size();
        tap(water.x, water.y);
        assertEquals(drops, ResourceRegistry.dropableTag.size());

        console("ACTION_CONSOLE_ON_RESUME");
        // Clearing the selection first makes the button tap open the menu, not end a feeding.
        wp.foodButton.setFood(null);
        tap(wp.foodButton);
        HeadlessGdx.frames(wp, 20);
        Actor menu = wp.getFoodPanel();
        assertTrue(menu.isVisible());
        // The tap that closes the menu does nothing else: a coin under it stays.
        long money = GameData.getInstance().tankInfo.money;
        // The coin sits 500 below the menu's middle, where the closing tap lands.
        drop(menu.getX() + menu.getWidth() / 2, menu.getY() - 500);
        HeadlessGdx.frames(wp, 1);
        tap(menu.getX() + menu.getWidth() / 2, menu.getY() - 500);
        HeadlessGdx.frames(wp, 30);
        assertFalse(menu.isVisible());
        assertEquals(money, GameData.getInstance().tankInfo.money);

        // Three cases: taps 600 ms apart are never a double tap, and neither are quick taps 40
        // apart. Two quick taps at the same spot are.
        calls.clear();
        Thread.sleep(600);
        tap(water.x, water.y);
        Thread.sleep(600);
        tap(water.x, water.y);
        assertTrue(calls.isEmpty());
        Thread.sleep(600);
        tap(water.x, water.y);
        tap(water.x + 40, water.y);
        assertTrue(calls.isEmpty());
        tap(water.x + 40, water.y);
        assertEquals(Arrays.asList("onDoubleClick"), calls);
    }

    /**
     * A wallpaper that its engine disposes ends its render-request thread.
     */
    @Test
    public void aDisposedWallpaperEndsItsRenderThread() throws Exception {
        WallpaperGame wp = wallpaper();
        // A second wallpaper is made and disposed. The static instance is then pointed back at the
        // shared one for later tests, and the join waits up to 2 s for the thread to end.
        WallpaperGame other = new WallpaperGame();
        other.create();
        other.dispose();
        WallpaperGame.instance = wp;
        other.renderThread.join(2000);
        assertFalse(other.renderThread.isAlive());
    }

    /**
     * The wallpaper as LiveWallpaperAndroid (or the desktop launcher) makes it, on the shared loop,
     * once the loop has started; the GL counts the quads drawn, and the input keeps the processor
     * the wallpaper installs (libGDX's MockInput drops it).
     */
    static synchronized WallpaperGame wallpaper() throws Exception {
        // Synchronized and guarded, so the loop, input and GL are set up only once per class.
        if (wallpaper == null) {
            HeadlessGdx.start(folder.newFolder());
            // This MockInput keeps the processor the wallpaper installs, so tap() can reach it.
            Gdx.input = new MockInput() {
                InputProcessor processor;

                @Override
                public void setInputProcessor(InputProcessor processor) {
                    this.processor = processor;
                }

                @Override
                public InputProcessor getInputProcessor() {
                    return processor;
                }
            };
            // The proxy forwards every GL call to the real one. For glDrawElements it adds the
            // index count divided by 6 to quads, e.g. 12 indices add 2.
            GL20 gl = Gdx.gl20;
            Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("glDrawElements")) {
                            quads += (Integer) args[1] / 6;
                        }
                        return method.invoke(gl, args);
                    });
            // Ten frames let the new wallpaper settle before any test reads it.
            wallpaper = HeadlessGdx.newWallpaper(new Phone());
            HeadlessGdx.frames(wallpaper, 10);
        }
        return wallpaper;
    }

    /**
     * Returns the loop the service locator holds, the same one the wallpaper runs on.
     */
    static FishGameLoop loop() {
        return ServiceLocator.getInstance().get(FishGameLoop.class);
    }

    /**
     * ConsoleActivity's broadcast, as MyApplication's receiver gets it, then two frames.
     */
    static void console(String action) {
        // The receiver gets no context, only the action with the package prefix; two frames let
        // the wallpaper act on it.
        new GameBroadcastReceiver().onReceive(null, new Intent("com.jalvaza.lwpgames.fish." + action));
        HeadlessGdx.frames(wallpaper, 2);
    }

    /**
     * A finger taps the point of the stage: down and up through the wallpaper's input.
     */
    static void tap(float x, float y) {
        // Stage points are turned into screen points, since the processor takes screen
        // coordinates.
        Vector2 at = wallpaper.getStage().stageToScreenCoordinates(new Vector2(x, y));
        InputProcessor in = Gdx.input.getInputProcessor();
        in.touchDown((int) at.x, (int) at.y, 0, 0);
        in.touchUp((int) at.x, (int) at.y, 0, 0);
    }

    /**
     * Taps the actor's centre, converted from its own coordinates to the stage.
     */
    static void tap(Actor actor) {
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(at.x, at.y);
    }

    static Entity drop(float x, float y) {
        // The lock keeps the loop from stepping the world while the coin is added. The finally
        // releases it even if creation throws.
        loop().lock();
        try {
            return EntityFactory.createDroppedItem(loop().game.world, ItemType.COIN_GOLDEN, x, y);
        } finally {
            loop().unlock();
        }
    }

    /**
     * A point of the tank with no fish or drop within 150.
     */
    static Vector2 emptyWater() {
        // Scans 36 points, y from 200 to 1000 and x from 100 to 400 in steps of 100, and returns
        // the first one clear of fish and drops.
        for (int y = 200; y <= 1000; y += 100) {
            for (int x = 100; x <= 400; x += 100) {
                if (clear(ResourceRegistry.fishTag, x, y) && clear(ResourceRegistry.dropableTag, x, y)) {
                    return new Vector2(x, y);
                }
            }
        }
        throw new AssertionError("no empty water");
    }

    /**
     * A height of the tank with no drop within 100 above or below.
     */
    static int emptyRow() {
        // Rows run from 300 to 1000 in steps of 50. With no drops, 300 is returned.
        for (int y = 300; y <= 1000; y += 50) {
            boolean clear = true;
            for (int i = 0; i < ResourceRegistry.dropableTag.size(); i++) {
                clear &= Math.abs(ResourceRegistry.velocityFamily.get(ResourceRegistry.dropableTag.get(i)).y - y) > 100;
            }
            if (clear) {
                return y;
            }
        }
        throw new AssertionError("no empty row");
    }

    /**
     * A point counts as clear only if every entity is at least 150 away; an empty bag is always
     * clear.
     */
    static boolean clear(Bag<Entity> entities, float x, float y) {
        for (int i = 0; i < entities.size(); i++) {
            Point p = ResourceRegistry.velocityFamily.get(entities.get(i));
            if (Vector2.dst(x, y, p.x, p.y) < 150) {
                return false;
            }
        }
        return true;
    }
}
