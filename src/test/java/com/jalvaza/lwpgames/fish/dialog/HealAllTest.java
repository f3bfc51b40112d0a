package com.jalvaza.lwpgames.fish.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.popup.TaskStage;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.jalvaza.lwpgames.fish.ui3.ConfirmDialog;

/**
 * Heal all: while fish are still wounded from a battle, the map button first offers to heal
 * them all at once for a diamond per minute of healing left; without the diamonds nothing is
 * healed, with them every fish is whole and the chapter map opens (1007).
 */
public class HealAllTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void woundedFishAreHealedForDiamondsBeforeTheMapOpens() throws Exception {
        FishGame2 game = HeadlessGdx.landscapeAquarium(folder.newFolder());
        EventBus screens = ServiceLocator.getInstance().get(EventBus.class);
        GameStage stage = (GameStage) screens.getScreen();
        GameData data = GameData.getInstance();
        HeadlessGdx.battle(game, 101);
        HeadlessGdx.winBattle(game, 0.5f);
        HeadlessGdx.skipGuide(game);
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_exit_normal"));
        assertTrue(stage.getMainPanel().isVisible());

        // two fish at about half health (the aquarium counts them each second): some 100 s of
        // healing left, 2 diamonds
        HeadlessGdx.frames(game, 60);
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "ico_map"));
        RecoverLifeDialog heal = HeadlessGdx.find(stage.getRoot(), RecoverLifeDialog.class, d -> true);
        assertNotNull(heal);
        assertNotNull(HeadlessGdx.label(heal, "x 2"));
        HeadlessGdx.tap(game, HeadlessGdx.button(heal, "btn_confirm_normal"));
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "钻石数量不足"));
        for (FishInfo fish : data.tankInfo.fishes) {
            assertTrue(fish.hp < fish.maxHp);
        }

        ConfirmDialog shortage = HeadlessGdx.find(stage.getRoot(), ConfirmDialog.class, d -> true);
        HeadlessGdx.tap(game, HeadlessGdx.button(shortage, "btn_closed_normal"));

        data.tankInfo.grantItem(1008, 2);
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "ico_map"));
        HeadlessGdx.tap(game, HeadlessGdx.button(heal, "btn_confirm_normal"));
        assertEquals(0, data.tankInfo.getDiamonds());
        for (FishInfo fish : data.tankInfo.fishes) {
            assertEquals(fish.maxHp, fish.hp);
        }
        assertTrue(screens.getScreen() instanceof TaskStage);
    }
}
