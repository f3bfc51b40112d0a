package com.jalvaza.lwpgames.fish.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Vector2;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.Settings;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.Mission;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.hud.FishSelectDialog;
import com.jalvaza.lwpgames.fish.hud.PositionHandler;
import com.jalvaza.lwpgames.fish.hud.TankSlot;
import com.jalvaza.lwpgames.fish.slider.FishSlot;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * The task chain's guides: a task's Done starts the guide into the next task, whose
 * mask lets through only the taps on the controls it frames, until that task completes and the
 * opening moves to the task bar's Done.
 */
public class GuideChainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    FishGame2 game;
    GameStage stage;
    TaskManager tasks;
    PlayerProgress tank;

    @Before
    public void aquarium() throws Exception {
        game = HeadlessGdx.landscapeAquarium(folder.newFolder());
        stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
        tasks = ServiceLocator.getInstance().get(TaskManager.class);
        tank = GameData.getInstance().tankInfo;
        GameSettings.resetGuideState();
    }

    /** The app's end: the next test's game is the only one on the event bus. */
    @After
    public void close() {
        game.dispose();
    }

    /**
     * Task 4's Done, tapped under its purchase's message, leads through +, the shop and the
     * Whale's purchase until task 5 completes.
     */
    @Test
    public void theFishGuideLeadsToTheWhaleUntilItsTaskCompletes() {
        game.getGameFlow().lock();
        tasks.getCurrentTask().loadFromConfig(GameData.getInstance().taskTable.get(4));
        tasks.getCurrentTask().progress = 3;
        tank.money = 5000;
        tank.maxTankFish = tank.countActiveFish() + 1;
        game.getGameFlow().unlock();
        // The worms' purchase completes the task and frames its Done, while the purchase's
        // message still shows.
        HeadlessGdx.tapToolFan(game, stage.getRoot(), "btn_shop_normal");
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "tab_food_normal"));
        HeadlessGdx.tap(game, storeItem(1002));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_add_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_buy_normal"));
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "购买成功"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_finish_normal"));
        assertEquals(5, tasks.getCurrentTask().taskId);
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "Tap +, open the shop and buy the Whale in the frame."));
        HeadlessGdx.skipGuide(game);

        // Outside the opening the mask takes the tap: the map stays closed.
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "ico_map"));
        assertEquals(stage, ServiceLocator.getInstance().get(EventBus.class).getScreen());
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_toggle_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_shop_normal"));
        HeadlessGdx.tap(game, storeItem(105));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_goumaijibi_normal"));
        // The Done paid 200 coins.
        assertEquals(5000 - 2 * 20 + 200 - 700, tank.money);
        assertTrue(tasks.getCurrentTask().isComplete());
        Actor finish = HeadlessGdx.button(stage.getRoot(), "btn_finish_normal");
        assertNotSame(stage.getState(), stage.hit(center(finish).x, center(finish).y, true));
    }

    /**
     * The tank guide waits while step 4 runs, then takes its turn in task 8's feeding: the tank
     * button and the expansion's OK, after which no mask is left.
     */
    @Test
    public void theTankGuideWaitsForStepFourAndExpandsTheTankInTaskEight() throws Exception {
        game.getGameFlow().lock();
        tasks.getCurrentTask().loadFromConfig(GameData.getInstance().taskTable.get(7));
        tank.addExp(100);
        tank.money = 2000;
        game.getGameFlow().unlock();
        GameSettings.guideState = 4;
        HeadlessGdx.frames(game, 90);
        assertNull(HeadlessGdx.label(stage.getRoot(), "Your tank can grow. Tap the tank button to expand it."));

        tasks.getCurrentTask().progress = 3;
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_quest_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_finish_normal"));
        assertEquals(8, tasks.getCurrentTask().taskId);
        assertTrue(HeadlessGdx.until(game, () -> HeadlessGdx.label(stage.getRoot(), "Your tank can grow. Tap the tank button to expand it.") != null));
        HeadlessGdx.skipGuide(game);
        tapInOpening(HeadlessGdx.image(stage.getRoot(), "pic_container_levelup").getParent());
        tapInOpening(HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        assertEquals(4, tank.maxTankFish);
        assertEquals(0, GameSettings.guideState);
        assertFalse(stage.getState().hasParent());
    }

    /**
     * Task 10: a Goldfish that can level up starts the guide, whose openings lead through +, the
     * fish button, the fish and its Lv up, which takes a tap at the opening's centre.
     */
    @Test
    public void theLevelUpGuideLeadsToTheGoldfishsLvUp() throws Exception {
        game.getGameFlow().lock();
        tasks.getCurrentTask().loadFromConfig(GameData.getInstance().taskTable.get(10));
        FishInfo goldfish = tank.fishes.stream().filter(f -> f.type == 102).findFirst().get();
        goldfish.exp = GameData.getInstance().fishTable.findFish(102, 1).levelupExp;
        tank.grantItem(1005, 1);
        game.getGameFlow().unlock();
        assertTrue(HeadlessGdx.until(game, () -> HeadlessGdx.label(stage.getRoot(), "A fish can level up!") != null));
        HeadlessGdx.skipGuide(game);

        tapInOpening(HeadlessGdx.button(stage.getRoot(), "btn_toggle_normal"));
        tapInOpening(HeadlessGdx.button(stage.getRoot(), "btn_fish_normal"));
        tapInOpening(HeadlessGdx.find(stage.getRoot(), Actor.class, a -> a.getUserObject() == goldfish));
        tapInOpening(HeadlessGdx.button(stage.getRoot(), "btn_lvup_normal"));
        HeadlessGdx.frames(game, 40);
        assertEquals(2, goldfish.level);
        assertFalse(GameSettings.guideLevelUpShowing);
        assertTrue(Settings.isGuideLevelUp());
        // The task's Done opening closes after its ten seconds.
        HeadlessGdx.frames(game, 300);
        assertFalse(stage.getState().hasParent());
    }

    /** Task 11's Done leads through the Map, mission 1-1 and the three fish to the battle. */
    @Test
    public void theMissionGuideLeadsFromTheMapToTheBattle() {
        game.getGameFlow().lock();
        tasks.getCurrentTask().loadFromConfig(GameData.getInstance().taskTable.get(11));
        tasks.getCurrentTask().progress = 1;
        // After tasks 1-10: level 2 (task 8), the tank expanded (step 5), and task 11's Angelfish.
        tank.addExp(100);
        tank.maxTankFish = 4;
        tank.addFish(103).activate();
        game.getGameFlow().unlock();
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_quest_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_finish_normal"));
        assertEquals(1, GameSettings.guideState);
        HeadlessGdx.skipGuide(game);

        EventBus screens = ServiceLocator.getInstance().get(EventBus.class);
        tapInOpening(HeadlessGdx.button(stage.getRoot(), "ico_map"));
        assertNotSame(stage, screens.getScreen());
        tapInOpening(HeadlessGdx.find(screens.getScreen().getRoot(), Actor.class,
                a -> a.getUserObject() instanceof Mission && ((Mission) a.getUserObject()).id == 101));
        FishSelectDialog team = HeadlessGdx.find(screens.getScreen().getRoot(), FishSelectDialog.class, d -> true);
        FishSlot[] fish = HeadlessGdx.findAll(team, FishSlot.class, s -> !(s instanceof TankSlot));
        // The guide frames the Goldfish, the Guppy, a third fish and Start, in the list's order.
        for (int i = 0; i < 3; i++) {
            tapInOpening(fish[i]);
            assertTrue(fish[i].isDimmed());
        }
        tapInOpening(HeadlessGdx.button(team, "btn_begin_normal"));
        HeadlessGdx.skipGuide(game);
        assertTrue(game.getGameState().isStart());
    }

    /** The guide's mask shows, and the centre of its opening is on the control the player taps. */
    private void tapInOpening(Actor control) {
        PositionHandler mask = HeadlessGdx.find(control.getStage().getRoot(), PositionHandler.class, m -> true);
        Vector2 at = center(mask.getChildren().first());
        assertTrue(control.getStage().hit(at.x, at.y, true).isDescendantOf(control));
        HeadlessGdx.tap(game, control);
    }

    /** The shop's card of that store item. */
    private Actor storeItem(int id) {
        return HeadlessGdx.find(stage.getRoot(), Actor.class,
                a -> a.getUserObject() instanceof StoreItemInfo && ((StoreItemInfo) a.getUserObject()).id == id);
    }

    private Vector2 center(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }
}
