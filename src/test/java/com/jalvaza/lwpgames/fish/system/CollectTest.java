package com.jalvaza.lwpgames.fish.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector3;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.popups.BonusPopup;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * Collecting: a tap on a coin a fish dropped pays its coins once and the coin flies off; a
 * swipe across the tank collects every drop it crosses, and when the finger lifts the batch ends
 * (990): the HUD shows the gain and, from the tank's combo threshold on, the combo bonus popup.
 */
public class CollectTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static FishGame2 game;
    static GameStage stage;

    @BeforeClass
    public static void openAquarium() throws Exception {
        game = HeadlessGdx.landscapeAquarium(folder.newFolder());
        stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
    }

    @Test
    public void aTapTakesACoinAndASwipeTakesABatchWithTheComboBonus() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        Entity coin = null;
        for (int i = 0; i < 3000 && coin == null; i++) {
            HeadlessGdx.frames(game, 1);
            coin = onScreenCoin();
        }
        assertNotNull("a fish dropped a coin", coin);
        Point at = ResourceRegistry.velocityFamily.get(coin);
        int money = tank.money;
        tap(at.x, at.y);
        assertEquals(money + 10, tank.money);
        tap(at.x, at.y);
        assertEquals("a coin in flight pays once", money + 10, tank.money);
        HeadlessGdx.frames(game, 150);
        assertFalse("the coin flew to the top bar", ResourceRegistry.dropableTag.contains(coin));

        // Ten copper coins and a shell, dropped in a row as the fish drop them where no other drop
        // lies, then one swipe along them.
        float y = freeRow();
        game.getGameFlow().lock();
        for (int i = 0; i < 10; i++) {
            EntityFactory.createDroppedItem(game.getGameFlow().game.world, ItemType.COIN_COPPER, 200 + 50 * i, y);
        }
        EntityFactory.createDroppedItem(game.getGameFlow().game.world, ItemType.SHELL, 700, y);
        game.getGameFlow().unlock();
        HeadlessGdx.frames(game, 2);
        money = tank.money;
        int shells = tank.getCount(1005);
        // A new tank's combo threshold (the other test moves it).
        tank.swipeBonusThreshold = 10;
        swipe(160, y + 20, 740);
        // 100 coins, and 15% of them as the bonus for a combo of 11 against the threshold of 10.
        assertEquals(money + 100 + 15, tank.money);
        assertEquals(shells + 1, tank.getCount(1005));
        assertEquals(15, tank.swipeBonusThreshold);
        HeadlessGdx.frames(game, 30);
        GameHud hud = stage.getMainPanel();
        assertNotNull(HeadlessGdx.label(hud, "+100"));
        BonusPopup combo = HeadlessGdx.find(hud, BonusPopup.class, p -> true);
        assertNotNull(combo);
        assertNotNull(HeadlessGdx.label(combo, "+15"));
    }

    /**
     * The combo bonus: none below the tank's threshold; 15% of the batch from the threshold on,
     * which then rises by 5 (up to 100); 30% from 300 hits on. Only a bonus batch shows the popup.
     */
    @Test
    public void theComboBonusFollowsTheThresholds() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        BatchCollectBonusSystem batch = game.getGameFlow().game.world.getSystem(BatchCollectBonusSystem.class);
        HeadlessGdx.frames(game, 120);
        tank.swipeBonusThreshold = 20;
        assertEquals(0, batch(batch, 19));
        assertEquals(20, tank.swipeBonusThreshold);
        HeadlessGdx.frames(game, 30);
        assertNull(HeadlessGdx.find(stage.getMainPanel(), BonusPopup.class, p -> true));

        assertEquals(30, batch(batch, 20));
        assertEquals(25, tank.swipeBonusThreshold);
        assertEquals(900, batch(batch, 300));
        assertEquals(30, tank.swipeBonusThreshold);
        HeadlessGdx.frames(game, 30);
        assertNotNull(HeadlessGdx.find(stage.getMainPanel(), BonusPopup.class, p -> true));

        tank.swipeBonusThreshold = 98;
        batch(batch, 98);
        assertEquals(100, tank.swipeBonusThreshold);
    }

    /**
     * One batch of the given number of 10-coin hits, closed as a finger lifting closes it; the
     * bonus paid.
     */
    private static int batch(BatchCollectBonusSystem batch, int hits) {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        int money = tank.money;
        game.getGameFlow().lock();
        for (int i = 0; i < hits; i++) {
            batch.hit(10, 1);
        }
        batch.finishBatching();
        game.getGameFlow().unlock();
        return tank.money - money;
    }

    /**
     * A height with no drop within 100 of the row from x 100 to 840, and no HUD control on it.
     */
    private static float freeRow() {
        for (float y = 500; y > 150; y -= 50) {
            boolean free = true;
            for (float x = 160; x <= 740; x += 20) {
                free &= HeadlessGdx.open(stage, x, y + 20);
            }
            for (int i = 0; i < ResourceRegistry.dropableTag.size(); i++) {
                Point at = ResourceRegistry.velocityFamily.get(ResourceRegistry.dropableTag.get(i));
                free &= at.x < 100 || at.x > 840 || Math.abs(at.y - y) > 100;
            }
            if (free) {
                return y;
            }
        }
        throw new AssertionError("no free row");
    }

    private static Entity onScreenCoin() {
        for (int i = 0; i < ResourceRegistry.dropableTag.size(); i++) {
            Entity drop = ResourceRegistry.dropableTag.get(i);
            Point at = ResourceRegistry.velocityFamily.get(drop);
            if (drop.isActive() && ResourceRegistry.positionFamily.get(drop).voice == ItemType.COIN_COPPER
                    && at.x > 50 && at.x < 1230 && at.y > 50 && HeadlessGdx.open(stage, at.x, at.y)) {
                return drop;
            }
        }
        return null;
    }

    /**
     * A finger taps the tank at a world point: the screen's input reaches the aquarium's processors.
     */
    private static void tap(float x, float y) {
        Vector3 screen = toScreen(x, y);
        InputProcessor input = stage.getInputMultiplexer();
        input.touchDown((int) screen.x, (int) screen.y, 0, 0);
        input.touchUp((int) screen.x, (int) screen.y, 0, 0);
        HeadlessGdx.frames(game, 1);
    }

    /**
     * A finger swipes along the world line at height y from x to toX, in 20 px moves.
     */
    private static void swipe(float x, float y, float toX) {
        InputProcessor input = stage.getInputMultiplexer();
        Vector3 screen = toScreen(x, y);
        input.touchDown((int) screen.x, (int) screen.y, 0, 0);
        for (float at = x + 20; at <= toX; at += 20) {
            screen = toScreen(at, y);
            input.touchDragged((int) screen.x, (int) screen.y, 0);
        }
        input.touchUp((int) screen.x, (int) screen.y, 0, 0);
        HeadlessGdx.frames(game, 1);
    }

    private static Vector3 toScreen(float x, float y) {
        Vector3 screen = stage.getCamera().project(new Vector3(x, y, 0));
        screen.y = Gdx.graphics.getHeight() - screen.y;
        return screen;
    }
}
