package com.jalvaza.lwpgames.fish.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.android.http.HttpUtils;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.config.UserData;
import com.jalvaza.lwpgames.fish.desktop.StatsServer;
import com.jalvaza.lwpgames.fish.hud.LoadingPopup;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * The daily sign-in: the sign button opens the calendar, and its claim asks the statistics
 * server (a stand-in on this machine) for the date; the day of the streak decides the reward.
 */
public class SignInTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static StatsServer server;
    static FishGame2 game;
    static GameStage stage;

    @BeforeClass
    public static void aquarium() throws Exception {
        server = new StatsServer(0);
        HttpUtils.server = server.address();
        java.io.File dir = folder.newFolder();
        game = HeadlessGdx.landscapeAquarium(dir);
        stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theFirstClaimPaysDayOneOnTheServersDate() throws Exception {
        UserData user = GameData.getInstance().userInfo;
        user.currentSceneId = null;
        user.missionLevel = 0;
        server.today = "2024-05-01";
        int money = GameData.getInstance().tankInfo.money;

        // The answer is read on the network thread; the reward waits for the render thread.
        HeadlessGdx.tap(game, HeadlessGdx.button(calendar(), "btn_receivegift_normal"));
        Thread.sleep(1000);
        assertEquals(money, GameData.getInstance().tankInfo.money);
        assertTrue(HeadlessGdx.until(game, () -> HeadlessGdx.find(stage.getRoot(), LoadingPopup.class, p -> true) == null));
        assertEquals(money + 100, GameData.getInstance().tankInfo.money);
        assertEquals(1, user.missionLevel);
        assertEquals("2024-05-01", user.currentSceneId);
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "领取签到奖励成功."));
        assertEquals(null, HeadlessGdx.find(stage.getRoot(), SignInDialog.class, d -> true));
    }

    /**
     * The next day goes on with the streak; a second claim on the same server day pays nothing; a
     * missed day starts the streak again; and once the device's today is signed, the claim button
     * is off.
     */
    @Test
    public void theStreakGoesOnDailyAndStartsAgainAfterAMissedDay() throws Exception {
        UserData user = GameData.getInstance().userInfo;
        PlayerProgress tank = GameData.getInstance().tankInfo;
        user.currentSceneId = "2024-05-01";
        user.missionLevel = 2;

        server.today = "2024-05-02";
        int diamonds = tank.getItemQuantity(1008);
        claim();
        assertEquals(3, user.missionLevel);
        assertEquals(diamonds + 2, tank.getItemQuantity(1008));

        int money = tank.money;
        claim();
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "您今日已领取过奖励"));
        assertEquals(3, user.missionLevel);
        assertEquals(diamonds + 2, tank.getItemQuantity(1008));
        assertEquals(money, tank.money);

        server.today = "2024-05-05";
        claim();
        assertEquals(1, user.missionLevel);
        assertEquals("2024-05-05", user.currentSceneId);
        assertEquals(money + 100, tank.money);

        user.currentSceneId = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Button button = HeadlessGdx.button(calendar(), "btn_receivegift_normal");
        assertTrue(button.isDisabled());
        HeadlessGdx.tap(game, button);
        assertEquals(null, HeadlessGdx.find(stage.getRoot(), LoadingPopup.class, p -> true));
    }

    /** The sign button, then the calendar's claim button; waits for the server's answer. */
    private static void claim() throws InterruptedException {
        HeadlessGdx.tap(game, HeadlessGdx.button(calendar(), "btn_receivegift_normal"));
        assertTrue(HeadlessGdx.until(game, () -> HeadlessGdx.find(stage.getRoot(), LoadingPopup.class, p -> true) == null));
    }

    /** The sign button, once a toast has gone (3 s): a toast takes the taps where it shows. */
    private static SignInDialog calendar() {
        HeadlessGdx.frames(game, 100);
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_sign_normal"));
        return HeadlessGdx.find(stage.getRoot(), SignInDialog.class, d -> true);
    }
}
