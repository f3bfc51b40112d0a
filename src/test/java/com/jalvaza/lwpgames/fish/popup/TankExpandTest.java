package com.jalvaza.lwpgames.fish.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * The tank gains a level from experience (1026: the top bar shows it); once the player's
 * level and coins meet the next size, the tank button glows; it opens the expansion, which takes
 * the coins and makes room for more fish.
 */
public class TankExpandTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static FishGame2 game;
    static Group root;

    @BeforeClass
    public static void aquarium() throws Exception {
        File dir = folder.newFolder();
        game = HeadlessGdx.landscapeAquarium(dir);
        root = ((GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen()).getRoot();
    }

    @Test
    public void theTankLevelsUpAndIsExpandedWithCoins() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        tank.level = 1;
        tank.maxTankFish = 2;
        tank.money = 1000;
        // The guide to the tank button (3003) was seen before.
        GameSettings.guideState = 5;
        FishGameLoop loop = ServiceLocator.getInstance().get(FishGameLoop.class);
        loop.lock();
        tank.addExp(tank.getCurrentLevel().nextExp);
        loop.unlock();
        HeadlessGdx.frames(game, 90);
        assertEquals(2, tank.level);
        assertNotNull(HeadlessGdx.label(root, "Lv.2"));
        assertNotNull(HeadlessGdx.image(root, "pic_container_up"));

        HeadlessGdx.tap(game, HeadlessGdx.image(root, "pic_container_levelup"));
        ExpandTankDialog dialog = HeadlessGdx.find(root, ExpandTankDialog.class, d -> true);
        assertNotNull(HeadlessGdx.label(dialog, "容量: 2"));
        HeadlessGdx.tap(game, HeadlessGdx.button(dialog, "btn_confirm_normal"));
        assertEquals(4, tank.maxTankFish);
        assertEquals(0, tank.money);
        assertNotNull(HeadlessGdx.label(root, "2/4"));
        // The glow goes at the next progress check, every 2 s.
        HeadlessGdx.frames(game, 60);
        assertNull(HeadlessGdx.image(root, "pic_container_up"));
    }

    /**
     * Below the next size's level the expansion costs diamonds (20 a level short): short of them
     * the player is sent to the mall, with them a confirm expands the tank, and one that finds
     * too few left pays nothing and expands nothing; the largest tank grows no more.
     */
    @Test
    public void belowItsLevelDiamondsPayAndTheLargestTankGrowsNoMore() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        tank.level = 2;
        tank.maxTankFish = 4;
        tank.money = 0;
        tank.consumeItem(1008, tank.getItemQuantity(1008));
        HeadlessGdx.tap(game, HeadlessGdx.image(root, "pic_container_normal"));
        ExpandTankDialog dialog = HeadlessGdx.find(root, ExpandTankDialog.class, d -> true);
        assertNotNull(HeadlessGdx.label(dialog, "20"));
        HeadlessGdx.tap(game, HeadlessGdx.button(dialog, "btn_lvup2_normal"));
        assertNotNull(HeadlessGdx.label(root, "钻石数量不足,是否前往购买?"));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_confirm_normal"));
        assertNotNull(HeadlessGdx.find(root, MallPanel.class, m -> true));
        assertEquals(4, tank.maxTankFish);
        closeDialogs();

        // Diamonds spent while the confirm is open leave too few: the confirm takes none of
        // them and the tank stays as it is.
        tank.grantItem(1008, 20);
        HeadlessGdx.tap(game, HeadlessGdx.image(root, "pic_container_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_lvup2_normal"));
        tank.consumeItem(1008, 10);
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_confirm_normal"));
        assertEquals(4, tank.maxTankFish);
        assertEquals(10, tank.getItemQuantity(1008));
        closeDialogs();

        tank.grantItem(1008, 10);
        HeadlessGdx.tap(game, HeadlessGdx.image(root, "pic_container_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_lvup2_normal"));
        assertNotNull(HeadlessGdx.label(root, "是否花费20宝石进行扩容"));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_confirm_normal"));
        assertEquals(6, tank.maxTankFish);
        assertEquals(0, tank.getItemQuantity(1008));
        closeDialogs();

        tank.maxTankFish = 10;
        HeadlessGdx.tap(game, HeadlessGdx.image(root, "pic_container_normal"));
        assertNull(HeadlessGdx.find(root, ExpandTankDialog.class, d -> true));
        assertNotNull(HeadlessGdx.label(root, "水族箱已经达到容量上限"));
    }

    @After
    public void closeDialogs() {
        ((GameStage) root.getStage()).getMainPanel().hideAllDialogs();
        HeadlessGdx.frames(game, 100);
    }
}
