/*
 * Plays mission 101 in a headless aquarium and drives the HUD's speed button through its locked
 * and unlocked states. With no diamonds, buying fails and the confirm that follows opens the mall.
 * Exactly 50 of item 1008 are then granted, so a successful purchase leaves the diamond count at
 * 0. Once unlocked, each tap flips the flow's speed multiplier and the HUD label. Winning while at
 * x2 shows that the battle's end sets the speed back to 1.
 */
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
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.dialog.UnlockDialog;
import com.jalvaza.lwpgames.fish.popup.MallPanel;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * Battle speed: the speed button is locked until bought (50 diamonds below level 25; too few
 * offer the mall); once unlocked it toggles x2 and x1 (999), and the battle's end sets x1 again
 * (993).
 */
public class BattleSpeedTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theUnlockedSpeedButtonTogglesDoubleSpeedUntilTheBattleEnds() throws Exception {
        FishGame2 game = HeadlessGdx.landscapeAquarium(folder.newFolder());
        GameStage stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
        GameData data = GameData.getInstance();
        HeadlessGdx.battle(game, 101);
        GameHud2 hud = stage.getStatusPanel();

        HeadlessGdx.tap(game, hud.stuffButton);
        UnlockDialog unlock = HeadlessGdx.find(stage.getRoot(), UnlockDialog.class, d -> true);
        assertNotNull(HeadlessGdx.label(unlock, "50解锁战斗加速"));
        HeadlessGdx.tap(game, HeadlessGdx.button(unlock, "btn_buy_normal"));
        // The purchase was refused, so the unlock flag stays false.
        assertFalse(data.tankInfo.stuffUnlocked);
        // The confirm after the refused purchase is what opens the mall.
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        MallPanel mall = HeadlessGdx.find(stage.getRoot(), MallPanel.class, m -> true);
        assertNotNull(mall);
        HeadlessGdx.tap(game, HeadlessGdx.button(mall, "btn_closed_normal"));
        // A refused purchase and a closed mall leave the battle at normal speed.
        assertEquals(1, game.getGameFlow().getSpeedMultiplier());

        // Granting exactly the price makes the 0 below prove that the unlock costs 50 and that
        // getDiamonds counts item 1008.
        data.tankInfo.grantItem(1008, 50);
        HeadlessGdx.tap(game, hud.stuffButton);
        // The unlock dialog is open again, so the buy button is taken from the stage root.
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_buy_normal"));
        assertTrue(data.tankInfo.stuffUnlocked);
        assertEquals(0, data.tankInfo.getDiamonds());

        // Once unlocked, the same button toggles speed instead of opening the unlock dialog.
        HeadlessGdx.tap(game, hud.stuffButton);
        assertEquals(2, game.getGameFlow().getSpeedMultiplier());
        assertEquals("x2", hud.multiplierLabel.getText().toString());
        HeadlessGdx.tap(game, hud.stuffButton);
        assertEquals(1, game.getGameFlow().getSpeedMultiplier());
        assertEquals("x1", hud.multiplierLabel.getText().toString());

        // The speed is left at x2 before the win, so the reset after it can be seen.
        HeadlessGdx.tap(game, hud.stuffButton);
        assertEquals(2, game.getGameFlow().getSpeedMultiplier());
        HeadlessGdx.winBattle(game, 1f);
        assertEquals(1, game.getGameFlow().getSpeedMultiplier());
    }
}
