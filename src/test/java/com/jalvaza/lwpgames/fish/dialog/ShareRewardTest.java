/*
 * Runs the share flow in one headless aquarium built once for the class. A local stats server
 * supplies the date, and the test sets that date directly. A desktop platform stub records the
 * shared title and posts 988 at once. The static fields are shared by both tests, so each test
 * first sets the user's share fields itself. The openShareDialog and share helpers tap buttons,
 * then advance frames until the loading popup is gone, so every assertion reads a dialog that
 * already has the server's answer.
 */
package com.jalvaza.lwpgames.fish.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.android.http.HttpUtils;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.config.UserData;
import com.jalvaza.lwpgames.fish.desktop.DesktopLauncher;
import com.jalvaza.lwpgames.fish.desktop.StatsServer;
import com.jalvaza.lwpgames.fish.hud.LoadingPopup;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * The share reward: settings' share button shows the share dialog with the server's date;
 * its share button hands the text to the platform (WeChat), whose success (988, as
 * WXEntryActivity posts it) earns the day's reward, which the claim button pays once.
 */
public class ShareRewardTest {

    /**
     * As a class rule, one folder serves every test in the class and is removed after the last
     * one.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static so the class-level teardown can stop the server that class setup started.
     */
    static StatsServer server;
    static FishGame2 game;
    static GameStage stage;
    /**
     * Holds the title of the last platform share; share() clears it before each tap so its wait
     * sees only the new share.
     */
    static String shared;

    @BeforeClass
    public static void aquarium() throws Exception {
        server = new StatsServer(0);
        // The game's HTTP helper is pointed at whatever address the local server reports, so date
        // requests reach the server whose today field the tests set.
        HttpUtils.server = server.address();
        java.io.File dir = folder.newFolder();
        // WeChat shares at once and answers errCode 0: WXEntryActivity posts 988.
        ServiceLocator.getInstance().get(FishGameLoop.class).setPlatform(new DesktopLauncher() {
            @Override
            public void share(String title, String text) {
                shared = title;
                ServiceLocator.getInstance().get(EventBus.class).post(988, null);
            }
        });
        game = HeadlessGdx.landscapeAquarium(dir);
        // The bus's current screen is cast to GameStage; every button and dialog lookup then
        // starts from its root.
        stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aShareEarnsTheRewardThatTheClaimPays() throws Exception {
        // The game is shared across tests and JUnit does not promise an order, so both share
        // fields are reset here.
        UserData user = GameData.getInstance().userInfo;
        user.lastShareDate = null;
        user.shareRewardAvailable = false;
        server.today = "2024-05-01";
        PlayerProgress tank = GameData.getInstance().tankInfo;
        ShareRewardDialog dialog = openShareDialog();
        assertNotNull(HeadlessGdx.label(dialog, "(未分享)"));
        // With no share yet, the claim button starts disabled.
        assertTrue(HeadlessGdx.button(dialog, "btn_receivegift_normal").isDisabled());

        share(dialog);
        assertTrue(shared.startsWith("《口袋水族箱》"));
        // The dialog is found again on the stage after the share, so the label check reads the
        // dialog that is showing then.
        dialog = HeadlessGdx.find(stage.getRoot(), ShareRewardDialog.class, d -> true);
        assertNotNull(HeadlessGdx.label(dialog, "(未领取)"));
        int money = tank.money;
        int diamonds = tank.getItemQuantity(1008);
        HeadlessGdx.tap(game, HeadlessGdx.button(dialog, "btn_receivegift_normal"));
        // The claim pays 500 money and 2 of item 1008; the before-values are read just before the
        // tap so only this claim is counted.
        assertEquals(money + 500, tank.money);
        assertEquals(diamonds + 2, tank.getItemQuantity(1008));
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "获得金币 x 500"));
    }

    /**
     * Another share on a day whose reward was claimed earns nothing; a share on the next day does.
     */
    @Test
    public void theRewardIsPaidOncePerDay() throws Exception {
        UserData user = GameData.getInstance().userInfo;
        // A last share dated on the server's today, with no reward pending, marks today's reward
        // as already claimed.
        user.lastShareDate = "2024-05-01";
        user.shareRewardAvailable = false;

        server.today = "2024-05-01";
        ShareRewardDialog dialog = openShareDialog();
        assertNotNull(HeadlessGdx.label(dialog, "(已领取)"));
        share(dialog);
        // A second share on the same day leaves the status label as it was.
        assertNotNull(HeadlessGdx.label(dialog, "(已领取)"));
        Button claim = HeadlessGdx.button(dialog, "btn_receivegift_normal");
        assertTrue(claim.isDisabled());
        int money = GameData.getInstance().tankInfo.money;
        HeadlessGdx.tap(game, claim);
        // Tapping the disabled claim button pays nothing, so money is unchanged.
        assertEquals(money, GameData.getInstance().tankInfo.money);
        // Closing the dialog returns the stage to its state before openShareDialog, so the next
        // open starts from the settings button again.
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_closed_normal"));

        // Moving the server's date one day ahead turns the same stored last share date into an
        // earlier day, and the next share then earns a reward.
        server.today = "2024-05-02";
        share(openShareDialog());
        assertTrue(user.shareRewardAvailable);
        assertFalse(HeadlessGdx.button(dialog, "btn_receivegift_normal").isDisabled());
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_closed_normal"));
    }

    /** Settings, then its share button; waits for the server's date. */
    private static ShareRewardDialog openShareDialog() throws InterruptedException {
        // The share button is reached through settings; both buttons are looked up from the stage
        // root by image name.
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_set_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_share2_normal"));
        // The loading popup stays up while the dialog waits for the server's date; the assertion
        // requires until to report that it closed.
        assertTrue(HeadlessGdx.until(game, () -> HeadlessGdx.find(stage.getRoot(), LoadingPopup.class, p -> true) == null));
        return HeadlessGdx.find(stage.getRoot(), ShareRewardDialog.class, d -> true);
    }

    /** The dialog's share button; waits for the server's date that the 988 asks for. */
    private static void share(ShareRewardDialog dialog) throws InterruptedException {
        shared = null;
        HeadlessGdx.tap(game, HeadlessGdx.button(dialog, "btn_share_normal"));
        // Both conditions are needed: the stub sets shared at once, but the 988 event starts
        // another date request whose loading popup must close first.
        assertTrue(HeadlessGdx.until(game, () -> shared != null
                && HeadlessGdx.find(stage.getRoot(), LoadingPopup.class, p -> true) == null));
    }
}
