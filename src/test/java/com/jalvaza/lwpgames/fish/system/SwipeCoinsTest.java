/*
 * Plays the swipe-coin game through the headless aquarium by feeding touches to the stage's input
 * multiplexer and reading the game's state back from its systems, components and widgets. Each
 * test gets the same game from aquarium(), which builds it lazily and keeps it in a static field.
 * Player progress, counters and the controller therefore carry over from test to test. The tests
 * compare against values read just before they act, and they close their dialogs before they end.
 * Entities are created only while the game flow is locked, and swipe converts stage points to
 * screen points before sending them as touches.
 */
package com.jalvaza.lwpgames.fish.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.Bag;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.Settings;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.dialog.GameOverDialog;
import com.jalvaza.lwpgames.fish.popup.MallPanel;
import com.jalvaza.lwpgames.fish.spawn.TripleStepSpawner;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.jalvaza.lwpgames.fish.ui2.ScoreStarPanel;

/**
 * Swipe the coins: a money bag starts the game (2009), the HUD gives way to the score and
 * three stars, swiped coins score 10 each, three missed throws end it (2012) and the result shows
 * the score, the best score and the bonus paid; its rules: a swiped bomb is a miss, the third miss
 * ends the game, and playing again costs 10 diamonds.
 */
public class SwipeCoinsTest {

    /**
     * As a class rule the folder is created once for all tests in the class and removed after the
     * last one, so the saved game lives for the whole class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set only by aquarium(); null until the first test asks for the stage.
     */
    static FishGame2 game;

    @Test
    public void aMoneyBagStartsTheGameSwipedCoinsScoreAndMissesEndItWithTheResult() throws Exception {
        GameStage stage = aquarium();
        SwipeRegionControllerSystem controller = world().getSystem(SwipeRegionControllerSystem.class);
        PlayerProgress tank = GameData.getInstance().tankInfo;
        int played = GameData.getInstance().userInfo.swipeGameCount;
        // The bag is created between lock and unlock of the game flow, the same pairing throwIn
        // uses.
        game.getGameFlow().lock();
        Vector2 water = emptyWater(stage);
        Entity bag = EntityFactory.createDroppedItem(world(), ItemType.BAG_MONEY, water.x, water.y);
        game.getGameFlow().unlock();
        // One frame runs before the bag's position is read and tapped.
        HeadlessGdx.frames(game, 1);
        Point p = ResourceRegistry.velocityFamily.get(bag);
        // stageToScreenCoordinates already gives y-down screen coordinates, as touchDown expects,
        // so no manual flip is needed here.
        Vector2 at = stage.stageToScreenCoordinates(new Vector2(p.x, p.y));
        stage.getInputMultiplexer().touchDown((int) at.x, (int) at.y, 0, 0);
        stage.getInputMultiplexer().touchUp((int) at.x, (int) at.y, 0, 0);
        HeadlessGdx.frames(game, 10);
        assertTrue(controller.isEnabled());
        // The play count is compared with the value read before the tap, because earlier tests may
        // already have played.
        assertEquals(played + 1, GameData.getInstance().userInfo.swipeGameCount);
        assertFalse(stage.getMainPanel().getTopBar().isVisible());
        ScoreStarPanel panel = HeadlessGdx.find(stage.getRoot(), ScoreStarPanel.class, x -> true);
        assertNotNull(panel);

        int hits = 0;
        // The loop gives up after 3000 frames. Only a coin with a hit count of 0 is picked, so a
        // swipe that lands adds its count, and a swipe that misses adds 0, and the swipe is
        // retried on a later frame.
        for (int frames = 0; hits < 3 && frames < 3000; frames++) {
            HeadlessGdx.frames(game, 1);
            Entity coin = coinInView(stage);
            if (coin != null) {
                Point c = ResourceRegistry.velocityFamily.get(coin);
                swipe(stage, c.x - 40, c.x + 40, c.y);
                hits += ResourceRegistry.tagFamily.get(coin).count;
            }
        }
        assertEquals(3, hits);
        HeadlessGdx.frames(game, 2);
        // The score is the text of the first Label found in the score panel; three hits at 10 each
        // give at least 30.
        int score = Integer.parseInt(HeadlessGdx.find(panel, Label.class, x -> true).getText().toString());
        assertTrue("score " + score, score >= 30);

        // Money is read before the game ends so that only the end-of-game bonus is measured.
        long money = tank.money;
        // Coins left unswiped go on counting as misses until the controller disables itself; 5000
        // frames bound the wait.
        for (int frames = 0; controller.isEnabled() && frames < 5000; frames++) {
            HeadlessGdx.frames(game, 1);
        }
        HeadlessGdx.frames(game, 60);
        assertTrue(controller.missed >= 3);
        // The bonus is score / 10 + 100 in integer arithmetic: a score of 35 pays 3 + 100 = 103.
        assertEquals(money + score / 10 + 100, tank.money);
        assertEquals(score, GameData.getInstance().userInfo.maxSwipeScore);
        GameOverDialog result = HeadlessGdx.find(stage.getRoot(), GameOverDialog.class, x -> true);
        assertNotNull(HeadlessGdx.find(result, Label.class, x -> x.getText().toString().equals(String.valueOf(score))));
        assertNotNull(HeadlessGdx.find(result, Label.class, x -> x.getText().toString().equals(String.valueOf(score / 10 + 100))));
        assertFalse(panel.isVisible());
        assertTrue(stage.getMainPanel().getTopBar().isVisible());
        // The dialog is hidden and frames run so that the next test does not find this result.
        result.hide();
        HeadlessGdx.frames(game, 30);
    }

    @Test
    public void aSwipedBombIsAMissTheThirdEndsTheGameAndPlayingAgainCostsTenDiamonds() throws Exception {
        GameStage stage = aquarium();
        SwipeRegionControllerSystem controller = world().getSystem(SwipeRegionControllerSystem.class);
        PlayerProgress tank = GameData.getInstance().tankInfo;
        // The 1008 stock is emptied and set to exactly 19, so the later counts do not depend on
        // earlier tests.
        tank.consumeItem(1008, tank.getTicketCount());
        tank.addItem(1008, 19);
        // Posting 2009 starts a game directly, without a bag to tap.
        ServiceLocator.getInstance().get(EventBus.class).post(2009, null);
        GameOverDialog result = bombsEnd(stage, controller);

        int played = GameData.getInstance().userInfo.swipeGameCount;
        HeadlessGdx.tap(game, HeadlessGdx.button(result, "btn_playagain2_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        // Playing again and confirming takes 10: 19 - 10 = 9.
        assertEquals(9, tank.getTicketCount());
        assertEquals(played + 1, GameData.getInstance().userInfo.swipeGameCount);
        result = bombsEnd(stage, controller);

        HeadlessGdx.tap(game, HeadlessGdx.button(result, "btn_playagain2_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        // With only 9 left, the 10 can't be paid: the count stays 9 and no game starts.
        assertEquals(9, tank.getTicketCount());
        assertFalse(controller.isEnabled());
        // This confirm is on the dialog that follows the refused replay; the mall panel must
        // appear after it.
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        MallPanel mall = HeadlessGdx.find(stage.getRoot(), MallPanel.class, x -> true);
        assertNotNull(mall);
        mall.hide();
        HeadlessGdx.frames(game, 30);
    }

    /**
     * A spawner ends only after its last throw: the hard tier's three steps throw 2, 3 and 4.
     */
    @Test
    public void theThreeStepSpawnerThrowsAllNineBeforeItEnds() throws Exception {
        // Called only so that the world exists; the stage it returns is not needed here.
        aquarium();
        int[] thrown = {0};
        // spawnObject is overridden to count throws instead of creating entities.
        TripleStepSpawner spawner = new TripleStepSpawner(world()) {
            @Override
            protected void spawnObject(ItemType type) {
                thrown[0]++;
            }
        };
        spawner.reset();
        // Each update advances 1/50 s, and the loop ends when update returns true.
        while (!spawner.update(1 / 50f)) {
        }
        // The three steps throw 2 + 3 + 4 = 9.
        assertEquals(9, thrown[0]);
    }

    /**
     * In a game just begun, three bombs are thrown and swiped, each one a miss; the game ends and
     * its result shows.
     */
    static GameOverDialog bombsEnd(GameStage stage, SwipeRegionControllerSystem controller) {
        HeadlessGdx.frames(game, 5);
        assertTrue(controller.isEnabled());
        for (int miss = 1; miss <= 3; miss++) {
            // x starts at 360 and moves right by 40 until no HUD control covers (x, 310): 360,
            // 400, 440 and so on.
            int x = 360;
            while (!HeadlessGdx.open(stage, x, 310)) {
                x += 40;
            }
            // The bomb rises from height 300 toward 900 at that x.
            Entity bomb = throwIn(ItemType.BOMB, x, 300, 900);
            HeadlessGdx.frames(game, 1);
            Point at = ResourceRegistry.velocityFamily.get(bomb);
            swipe(stage, at.x - 40, at.x + 40, at.y);
            // Each swiped bomb raises missed by exactly one, so after the k-th bomb missed equals
            // k.
            assertEquals(miss, controller.missed);
        }
        // 30 frames after the third miss the controller must be off, and 60 more let the result
        // dialog appear.
        HeadlessGdx.frames(game, 30);
        assertFalse(controller.isEnabled());
        HeadlessGdx.frames(game, 60);
        GameOverDialog result = HeadlessGdx.find(stage.getRoot(), GameOverDialog.class, x -> true);
        assertNotNull(result);
        return result;
    }

    /**
     * Synchronized so that only one caller can build the game; every call after the first only
     * looks up the current screen.
     */
    static synchronized GameStage aquarium() throws Exception {
        if (game == null) {
            java.io.File dir = folder.newFolder();
            // A player past the first feeding guide.
            HeadlessGdx.start(dir);
            // The flag is written after start and before the aquarium opens on the same folder.
            Settings.setGuideFed(true);
            game = HeadlessGdx.aquarium(dir);
        }
        return (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
    }

    static World world() {
        return game.getGameFlow().game.world;
    }

    /**
     * An item thrown up from (x, from) to the height to, as the swipe game's spawners throw them.
     */
    static Entity throwIn(ItemType type, float x, float from, float to) {
        game.getGameFlow().lock();
        try {
            EntityFactory.launchThrowable(world(), type, x, from, x, to);
            // The new entity is taken to be the last one in throwableTag. The finally block
            // unlocks the game flow even if the launch throws.
            return ResourceRegistry.throwableTag.get(ResourceRegistry.throwableTag.size() - 1);
        } finally {
            game.getGameFlow().unlock();
        }
    }

    /**
     * A thrown coin not yet hit in the middle of the tank, under no button and with no bomb near
     * it; or null.
     */
    static Entity coinInView(GameStage stage) {
        Entity coin = null;
        for (int i = 0; i < ResourceRegistry.throwableTag.size(); i++) {
            Entity e = ResourceRegistry.throwableTag.get(i);
            Point p = ResourceRegistry.velocityFamily.get(e);
            if (ResourceRegistry.tagFamily.get(e).state == ItemType.BOMB) {
                continue;
            }
            // A later match overwrites an earlier one, so the last suitable coin in the tag wins.
            if (ResourceRegistry.tagFamily.get(e).count == 0 && p.y > 200 && p.y < 900 && HeadlessGdx.open(stage, p.x, p.y)) {
                coin = e;
            }
        }
        // This pass runs only when a coin was found. Any bomb within 200 of the coin voids the
        // pick, so the swipe can't cross a bomb: a bomb at (500, 500) and a coin at (620, 500) are
        // 120 apart, and null is returned.
        for (int i = 0; coin != null && i < ResourceRegistry.throwableTag.size(); i++) {
            Entity e = ResourceRegistry.throwableTag.get(i);
            Point p = ResourceRegistry.velocityFamily.get(e);
            Point c = ResourceRegistry.velocityFamily.get(coin);
            if (ResourceRegistry.tagFamily.get(e).state == ItemType.BOMB && Vector2.dst(p.x, p.y, c.x, c.y) < 200) {
                return null;
            }
        }
        return coin;
    }

    /**
     * A point of the tank with no fish or drop within 150 and no button of the HUD.
     */
    static Vector2 emptyWater(GameStage stage) {
        // The grid tries rows 400 to 900 in steps of 100 and columns 200, 280, 360, 440 and 520,
        // so 30 points at most.
        for (int y = 400; y <= 900; y += 100) {
            for (int x = 200; x <= 520; x += 80) {
                boolean clear = HeadlessGdx.open(stage, x, y);
                for (Bag<Entity> tag : Arrays.asList(ResourceRegistry.fishTag, ResourceRegistry.dropableTag)) {
                    for (int i = 0; i < tag.size(); i++) {
                        Point p = ResourceRegistry.velocityFamily.get(tag.get(i));
                        // Any fish or drop closer than 150 in straight-line distance rules the
                        // point out.
                        clear &= Vector2.dst(x, y, p.x, p.y) >= 150;
                    }
                }
                if (clear) {
                    return new Vector2(x, y);
                }
            }
        }
        throw new AssertionError("no empty water");
    }

    /**
     * A finger goes down at (fromX, y), slides to (toX, y) and lifts, through the aquarium's input.
     */
    static void swipe(GameStage stage, float fromX, float toX, float y) {
        InputProcessor in = stage.getInputMultiplexer();
        // The swipe begins 20 before fromX and drags in steps of 5 up to toX + 20. For swipe(c -
        // 40, c + 40) the drag covers c - 60 to c + 60, which is 25 drag events.
        Vector2 at = stage.stageToScreenCoordinates(new Vector2(fromX - 20, y));
        in.touchDown((int) at.x, (int) at.y, 0, 0);
        for (float x = fromX - 20; x <= toX + 20; x += 5) {
            at = stage.stageToScreenCoordinates(new Vector2(x, y));
            in.touchDragged((int) at.x, (int) at.y, 0);
        }
        // The finger lifts at the last dragged point.
        in.touchUp((int) at.x, (int) at.y, 0, 0);
    }
}
