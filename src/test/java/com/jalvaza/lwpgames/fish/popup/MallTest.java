package com.jalvaza.lwpgames.fish.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.android.http.HttpUtils;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.desktop.DesktopLauncher;
import com.jalvaza.lwpgames.fish.hud.BonusPopup;
import com.jalvaza.lwpgames.fish.platform.FloatingTextListener;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.sun.net.httpserver.HttpServer;

/**
 * The diamond mall: the top bar's diamond opens the mall; a pack asks to pay and hands the
 * payment to the platform. On this host the platform answers unpaid, and nothing is given; a
 * platform that answers paid brings the pack's diamonds, doubled the first time.
 */
public class MallTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static FishGame2 game;
    static Group root;
    static FishGameLoop loop;

    @BeforeClass
    public static void aquarium() throws Exception {
        File dir = folder.newFolder();
        game = HeadlessGdx.landscapeAquarium(dir);
        root = ((GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen()).getRoot();
        loop = ServiceLocator.getInstance().get(FishGameLoop.class);
    }

    @Test
    public void anUnpaidPackGivesNothing() {
        loop.setPlatform(new DesktopLauncher());
        PlayerProgress tank = GameData.getInstance().tankInfo;
        int diamonds = tank.getItemQuantity(1008);
        buy(5001);
        assertNotNull(HeadlessGdx.label(root, "取消购买."));
        assertEquals(diamonds, tank.getItemQuantity(1008));
    }

    /**
     * The first paid pack counts twice, later ones once; the payment that takes the player's total
     * to 50 also brings the sea sprite (fish 301). Each payment is reported to the statistics
     * server.
     */
    @Test
    public void paidPacksGiveDiamondsDoubledTheFirstTimeAndTheSeaSpriteAtFifty() throws Exception {
        List<String> reports = new CopyOnWriteArrayList<String>();
        HttpServer stats = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stats.createContext("/gstat/fish/payinfo", exchange -> {
            reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        stats.start();
        HttpUtils.server = "http://127.0.0.1:" + stats.getAddress().getPort();
        loop.setPlatform(new PaidPlatform());
        try {
            PlayerProgress tank = GameData.getInstance().tankInfo;
            int diamonds = tank.getItemQuantity(1008);
            buy(5001);
            assertEquals(diamonds + 20, tank.getItemQuantity(1008));
            assertNotNull(HeadlessGdx.label(root, "购买成功"));
            assertNull(HeadlessGdx.find(root, MallPanel.class, m -> true));
            BonusPopup bonus = HeadlessGdx.find(root, BonusPopup.class, b -> true);
            assertNotNull(HeadlessGdx.image(bonus, "tip_double_diamond"));
            HeadlessGdx.frames(game, 100);
            HeadlessGdx.tap(game, bonus);

            buy(5001);
            assertEquals(diamonds + 30, tank.getItemQuantity(1008));
            assertFalse(tank.hasFishOfKind(301));

            GameData.getInstance().userInfo.billMoney = 45;
            buy(5002);
            assertEquals(diamonds + 90, tank.getItemQuantity(1008));
            assertTrue(tank.hasFishOfKind(301));
            assertNotNull(HeadlessGdx.image(HeadlessGdx.find(root, BonusPopup.class, b -> true), "tip_seasprite"));
            HeadlessGdx.frames(game, 100);
            // A tap on the sea sprite goes on.
            HeadlessGdx.tap(game, bonus);
            assertNull(HeadlessGdx.image(root, "tip_seasprite"));

            for (int i = 0; i < 100 && reports.size() < 3; i++) {
                Thread.sleep(50);
            }
            assertEquals(3, reports.size());
            assertTrue(reports.toString(), reports.stream().anyMatch(r -> r.contains("\"price\":10")));
        } finally {
            stats.stop(0);
        }
    }

    @After
    public void closeDialogs() {
        ((GameStage) root.getStage()).getMainPanel().hideAllDialogs();
        HeadlessGdx.frames(game, 100);
    }

    /**
     * The top bar's diamond, the pack in the mall, the pay button; first 3 s for a toast still
     * showing to fade, as its layer takes the touches until then.
     */
    private static void buy(int pack) {
        HeadlessGdx.frames(game, 100);
        HeadlessGdx.tap(game, HeadlessGdx.image(root, "pic_diamond_top"));
        MallPanel mall = HeadlessGdx.find(root, MallPanel.class, m -> true);
        HeadlessGdx.tap(game, HeadlessGdx.find(mall, Actor.class,
                a -> a.getUserObject() instanceof StoreItemInfo && ((StoreItemInfo) a.getUserObject()).id == pack));
        PurchaseDialog pay = HeadlessGdx.find(root, PurchaseDialog.class, d -> true);
        assertNotNull(HeadlessGdx.label(pay, "元购买"));
        HeadlessGdx.tap(game, HeadlessGdx.button(pay, "btn_confirm_normal"));
    }

    /**
     * A platform whose payment goes through, as the billing SDK's success answer reaches the game
     * through the service's pay listener.
     */
    static class PaidPlatform extends DesktopLauncher {
        @Override
        public void setPlatform(StoreItemInfo item, FloatingTextListener listener) {
            listener.showPrimary(item.buyPrice, "aiyouxi_" + item.sellPrice, 1);
        }
    }
}
