package com.jalvaza.lwpgames.fish.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.popups.ToolPanel;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.jalvaza.lwpgames.fish.ui2.FishDetailPanel;

/**
 * A fish levels up: once a fish has the exp, money and items its level asks for, the fish
 * button wears the "update" badge (2004); the bag lists the fish, its detail dialog shows the
 * level-up button, and the level-up (2017) spends the money and items and raises the level.
 */
public class LevelUpTest {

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
    public void aGrownFishWearsTheBadgeAndLevelsUpFromItsDetailDialog() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        FishInfo fish = tank.fishes.get(0);
        FishData row = GameData.getInstance().fishTable.findFish(fish.type, 1);
        game.getGameFlow().lock();
        tank.grantItem(1005, 1);
        // The fish has grown to its level-up exp, as it does in the tank over time.
        fish.exp = row.levelupExp + 7;
        game.getGameFlow().unlock();
        ToolPanel tools = stage.getMainPanel().getToolbar();
        for (int i = 0; i < 300 && !tools.isUpdateBadgeVisible(); i++) {
            HeadlessGdx.frames(game, 1);
        }
        assertTrue(tools.isUpdateBadgeVisible());

        int money = tank.money;
        int shells = tank.getCount(1005);
        openDetail(fish);
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_lvup_normal"));
        // The level-up effects (2006) end a second later.
        HeadlessGdx.frames(game, 40);
        assertEquals(2, fish.level);
        assertTrue("the exp past the level carries over", fish.exp >= 7 && fish.exp < row.levelupExp);
        assertEquals(money - row.levelupMoney, tank.money);
        assertEquals(shells - 1, tank.getCount(1005));
        assertEquals((int) GameData.getInstance().fishTable.findFish(fish.type, 2).hp, fish.hp);
        assertFalse(tools.isUpdateBadgeVisible());
    }

    /**
     * A fish in storage levels up from the bag's house page too, and takes its new level's data
     * row: its price is the level 2 one.
     */
    @Test
    public void aStoredFishLevelsUpToItsNewLevelsRow() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        FishData row = GameData.getInstance().fishTable.findFish(103, 1);
        game.getGameFlow().lock();
        FishInfo fish = tank.addFish(103);
        fish.exp = row.levelupExp;
        tank.money = row.levelupMoney;
        tank.grantItem(1005, 1);
        game.getGameFlow().unlock();
        HeadlessGdx.frames(game, 30);
        closeDialogs();
        HeadlessGdx.tapToolFan(game, stage.getRoot(), "btn_fish_normal");
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "tab_house_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.find(stage.getRoot(), FishDetailPanel.class, p -> p.getUserObject() == fish));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_lvup_normal"));
        HeadlessGdx.frames(game, 40);
        assertEquals(2, fish.level);
        assertEquals(GameData.getInstance().fishTable.findFish(103, 2).sellPrice, fish.fishData.sellPrice);
    }

    /**
     * Without the items (or the money) the button asks for diamonds instead: too few offer the
     * mall, enough force the level-up (2018) for the diamonds alone. The last level goes no
     * further.
     */
    @Test
    public void withoutMoneyOrItemsTheLevelUpCostsDiamonds() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        FishInfo fish = tank.fishes.get(1);
        FishData row = GameData.getInstance().fishTable.findFish(fish.type, 1);
        game.getGameFlow().lock();
        fish.exp = row.levelupExp;
        tank.consumeItem(1005, tank.getCount(1005));
        game.getGameFlow().unlock();
        int money = tank.money;

        openDetail(fish);
        assertNull(HeadlessGdx.button(stage.getRoot(), "btn_lvup_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_lvup2_normal"));
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "钻石数量不足"));
        closeDialogs();
        assertEquals(1, fish.level);

        game.getGameFlow().lock();
        tank.grantItem(1005, 1);
        tank.money = row.levelupMoney - 1;
        tank.grantItem(1008, row.tokens + 2);
        game.getGameFlow().unlock();
        openDetail(fish);
        assertNull(HeadlessGdx.button(stage.getRoot(), "btn_lvup_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_lvup2_normal"));
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "是否花费" + row.tokens + "钻石强制升级"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        HeadlessGdx.frames(game, 30);
        assertEquals(2, fish.level);
        assertTrue("the exp stays", fish.exp >= row.levelupExp);
        assertEquals(2, tank.getTicketCount());
        assertEquals(row.levelupMoney - 1, tank.money);
        assertEquals(1, tank.getCount(1005));

        // Level 2 is the last: neither way goes past it.
        tank.money = money;
        FishData last = GameData.getInstance().fishTable.findFish(fish.type, 2);
        tank.grantItem(1008, last.tokens);
        openDetail(fish);
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_lvup2_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        HeadlessGdx.frames(game, 30);
        assertEquals(2, fish.level);
        assertEquals(2 + last.tokens, tank.getTicketCount());
    }

    /**
     * The fish button (from the tool fan) opens the bag on its tank page; the fish's entry opens
     * its detail dialog.
     */
    private static void openDetail(FishInfo fish) {
        HeadlessGdx.frames(game, 30);
        closeDialogs();
        HeadlessGdx.tapToolFan(game, stage.getRoot(), "btn_fish_normal");
        HeadlessGdx.tap(game, HeadlessGdx.find(stage.getRoot(), FishDetailPanel.class, p -> p.getUserObject() == fish));
        assertNotNull(HeadlessGdx.find(stage.getRoot(), FishDetailDialog.class, d -> true));
    }

    /**
     * Closes the open dialogs with their corner buttons, the top one first.
     */
    private static void closeDialogs() {
        for (int i = 0; i < 5; i++) {
            Dialog top = null;
            for (Actor actor : stage.getActors()) {
                if (actor instanceof Dialog && actor.isVisible()) {
                    top = (Dialog) actor;
                }
            }
            if (top == null) {
                return;
            }
            HeadlessGdx.tap(game, HeadlessGdx.button(top, "btn_closed_normal"));
        }
    }
}
