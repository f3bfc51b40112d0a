package com.jalvaza.lwpgames.fish.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.popup.TaskWidget;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.jalvaza.lwpgames.fish.util.GameHelper;

/**
 * Tasks: the quest button shows the current task with its progress and rewards; feeding the
 * fish three times completes the first task, and its finish button pays the rewards and brings the
 * next task.
 */
public class TaskTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static FishGame2 game;
    static GameStage stage;
    static TaskManager tasks;

    @BeforeClass
    public static void aquarium() throws Exception {
        java.io.File dir = folder.newFolder();
        game = HeadlessGdx.landscapeAquarium(dir);
        stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
        tasks = ServiceLocator.getInstance().get(TaskManager.class);
    }

    @Test
    public void feedingThreeTimesCompletesTheFirstTaskAndItsFinishPaysTheRewards() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        assertEquals(1, tasks.getCurrentTask().taskId);
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_quest_normal"));
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "Feed your fish 3 times  (0/3)"));
        assertNull(HeadlessGdx.button(stage.getRoot(), "btn_finish_normal"));

        // The food bar's pick, then taps on the water until the fish were fed three times (a tap
        // on a fish picks the fish instead).
        stage.getMainPanel().setSelectedFood(ItemType.FEED_FOOD);
        for (int i = 0; i < 12 && tasks.getCurrentTask().progress < 3; i++) {
            tapWater(300 + 60 * i, 250 + 20 * i);
        }
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "Feed your fish 3 times  (3/3)"));
        Button finish = HeadlessGdx.button(stage.getRoot(), "btn_finish_normal");
        assertNotNull(finish);

        int money = tank.money;
        int exp = tank.exp;
        int worms = tank.countItem(1002);
        HeadlessGdx.tap(game, finish);
        assertEquals(money + 100, tank.money);
        // the top bar's $ shows the paid coins
        assertNotNull(HeadlessGdx.label(stage.getRoot(), GameHelper.formatCount(tank.money)));
        assertEquals(exp + 10, tank.exp);
        assertEquals(worms + 5, tank.countItem(1002));
        assertEquals(2, tasks.getCurrentTask().taskId);
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "Collect 100 coins  (0/100)"));
    }

    /**
     * The finish button shows only for a complete task: a tap where it sits pays nothing before.
     */
    @Test
    public void anUnfinishedTaskPaysNoReward() {
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_quest_normal"));
        Task task = tasks.getCurrentTask();
        assertTrue(task.progress < task.target);
        TaskWidget widget = HeadlessGdx.find(stage.getRoot(), TaskWidget.class, w -> true);
        Actor finish = null;
        for (Actor child : widget.getChildren()) {
            if (child instanceof Button) {
                finish = child;
            }
        }
        assertFalse(finish.isVisible());
        int money = GameData.getInstance().tankInfo.money;
        HeadlessGdx.tap(game, finish);
        assertEquals(money, GameData.getInstance().tankInfo.money);
        assertEquals(task.taskId, tasks.getCurrentTask().taskId);
    }

    /** A tap on the water at world x, y, through the stage's input as the phone's touches come. */
    private static void tapWater(float x, float y) {
        Vector3 at = stage.getCamera().project(new Vector3(x, y, 0));
        int sx = (int) at.x;
        int sy = (int) (Gdx.graphics.getHeight() - at.y);
        stage.getInputMultiplexer().touchDown(sx, sy, 0, 0);
        stage.getInputMultiplexer().touchUp(sx, sy, 0, 0);
        HeadlessGdx.frames(game, 10);
    }
}
