/*
 * Checks three refusals in one landscape game: an unlock with too few diamonds, a cast during
 * cooldown, and a cast with too few coins. Each is followed by a message label, and the test
 * confirms that no SpellUseDialog opened and that the spell flag or the money stayed the same.
 */
package com.jalvaza.lwpgames.fish.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.dialog.SpellUnlockDialog;
import com.jalvaza.lwpgames.fish.dialog.SpellUseDialog;
import com.jalvaza.lwpgames.fish.popup.MallPanel;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * The spells' rules: unlocking needs the diamonds (else the mall is offered); a spell is not cast
 * while it cools down; a spell not unlocked needs the coins for a cast.
 */
public class SpellRulesTest {

    /**
     * A class rule, so the single test gets a fresh folder and a fresh save.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void noUnlockWithoutDiamondsNoCastWhileCoolingOrWithoutCoins() throws Exception {
        FishGame2 game = HeadlessGdx.landscapeAquarium(folder.newFolder());
        GameStage stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
        GameData data = GameData.getInstance();

        // The level label opens the player info, where the tool button leads to the unlock dialog.
        HeadlessGdx.tap(game, HeadlessGdx.label(stage.getRoot(), "Lv.1"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "pic_tools2_s"));
        SpellUnlockDialog unlock = HeadlessGdx.find(stage.getRoot(), SpellUnlockDialog.class, d -> true);
        HeadlessGdx.tap(game, HeadlessGdx.button(unlock, "btn_buy_normal"));
        // The buy is refused, so spellFreeze stays false and the shortage message is shown
        // instead.
        assertFalse(data.tankInfo.spellFreeze);
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "钻石数量不足"));
        // Confirming that message offers the mall, which is then closed.
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        MallPanel mall = HeadlessGdx.find(stage.getRoot(), MallPanel.class, m -> true);
        assertNotNull(mall);
        HeadlessGdx.tap(game, HeadlessGdx.button(mall, "btn_closed_normal"));

        HeadlessGdx.battle(game, 101);
        // Tapped as soon as battle 101 starts, while the spell is still cooling down.
        HeadlessGdx.tap(game, stage.getStatusPanel().toolSlot1);
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "技能冷却中"));
        assertNull(HeadlessGdx.find(stage.getRoot(), SpellUseDialog.class, d -> true));

        // Sets money too low for a cast from tool slot 3.
        data.tankInfo.money = 100;
        // a toast takes the taps where it shows, 3 s
        HeadlessGdx.frames(game, 100);
        HeadlessGdx.tap(game, stage.getStatusPanel().toolSlot3);
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "金币不足"));
        assertNull(HeadlessGdx.find(stage.getRoot(), SpellUseDialog.class, d -> true));
        // The refused cast leaves the money unchanged.
        assertEquals(100, data.tankInfo.money);
    }
}
