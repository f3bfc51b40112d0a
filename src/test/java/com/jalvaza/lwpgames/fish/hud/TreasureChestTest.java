package com.jalvaza.lwpgames.fish.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.dialog.RewardDialog;

/**
 * The star chest on the chapter map: the stars won in battle fill it; at each grade of the
 * star table (3, 6, 9) it opens once and grants that grade's items; with too few stars it stays
 * shut; after the last grade it is gone.
 */
public class TreasureChestTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theChestOpensAtEachStarGradeOnce() throws Exception {
        FishGame2 game = HeadlessGdx.landscapeAquarium(folder.newFolder());
        EventBus screens = ServiceLocator.getInstance().get(EventBus.class);
        GameData data = GameData.getInstance();
        HeadlessGdx.battle(game, 101);
        HeadlessGdx.winBattle(game, 1f);
        HeadlessGdx.skipGuide(game);
        HeadlessGdx.tap(game, HeadlessGdx.button(screens.getScreen().getRoot(), "btn_exit_normal"));

        HeadlessGdx.tap(game, HeadlessGdx.button(screens.getScreen().getRoot(), "ico_map"));
        // at 3 stars the guide shows the chest first
        HeadlessGdx.skipGuide(game);
        TreasurePanel chest = HeadlessGdx.find(screens.getScreen().getRoot(), TreasurePanel.class, p -> true);
        assertNotNull(HeadlessGdx.label(chest, "3/3"));
        assertTrue(chest.treasureGlow.isVisible());
        int shells = data.tankInfo.getItemQuantity(1005);
        HeadlessGdx.tap(game, chest.treasureImage);
        assertEquals(3, data.tankInfo.bonusStar);
        assertEquals(shells + 5, data.tankInfo.getItemQuantity(1005));
        assertEquals(2, data.tankInfo.getDiamonds());
        RewardDialog reward = HeadlessGdx.find(screens.getScreen().getRoot(), RewardDialog.class, d -> true);
        assertNotNull(reward);
        assertNotNull(HeadlessGdx.label(chest, "3/6"));
        assertFalse(chest.treasureGlow.isVisible());
        HeadlessGdx.tap(game, HeadlessGdx.button(reward, "btn_confirm_normal"));
        // the chest guide ended with the reward, and no other step follows it
        assertEquals(0, GameSettings.guideState);

        HeadlessGdx.tap(game, chest.treasureImage);
        assertNotNull(HeadlessGdx.label(screens.getScreen().getRoot(), "条件不足无法领取"));
        // the toast, which takes the taps where it shows, goes after 3.2 s
        HeadlessGdx.frames(game, 100);
        assertEquals(3, data.tankInfo.bonusStar);
        assertEquals(2, data.tankInfo.getDiamonds());

        // three missions at three stars: the last two grades, then no chest
        data.dungeonInfo.putMax(102, 3);
        data.dungeonInfo.putMax(103, 3);
        for (int grade = 6; grade <= 9; grade += 3) {
            HeadlessGdx.tap(game, chest.treasureImage);
            HeadlessGdx.tap(game, HeadlessGdx.button(reward, "btn_confirm_normal"));
        }
        assertEquals(9, data.tankInfo.bonusStar);
        assertEquals(17, data.tankInfo.getDiamonds());
        assertFalse(chest.treasureImage.isVisible());
    }
}
