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
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.behavior.FreezeState;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.dialog.SpellUnlockDialog;
import com.jalvaza.lwpgames.fish.dialog.SpellUseDialog;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * Spells: the heal spell unlocked for good with diamonds from the player info (its tool
 * button) casts for nothing once its cooldown is over (1017) and heals the defenders; the freeze
 * spell, not unlocked, costs coins through its dialog (1016) and freezes the bosses.
 */
public class SpellTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anUnlockedSpellCastsFreeAndALockedOneForCoins() throws Exception {
        FishGame2 game = HeadlessGdx.landscapeAquarium(folder.newFolder());
        EventBus screens = ServiceLocator.getInstance().get(EventBus.class);
        GameStage stage = (GameStage) screens.getScreen();
        GameData data = GameData.getInstance();

        data.tankInfo.grantItem(1008, 30);
        HeadlessGdx.tap(game, HeadlessGdx.label(stage.getRoot(), "Lv.1"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "pic_tools1_s"));
        SpellUnlockDialog unlock = HeadlessGdx.find(stage.getRoot(), SpellUnlockDialog.class, d -> true);
        HeadlessGdx.tap(game, HeadlessGdx.button(unlock, "btn_buy_normal"));
        assertTrue(data.tankInfo.spellHealing);
        assertEquals(0, data.tankInfo.getDiamonds());

        HeadlessGdx.battle(game, 101);
        // the spells' cooldowns (20 s) run out while the fight goes on
        fight(game, 22 * 50);
        int money = data.tankInfo.money;
        HeadlessGdx.tap(game, stage.getStatusPanel().toolSlot1);
        assertEquals(money, data.tankInfo.money);
        HeadlessGdx.frames(game, 30);
        for (int i = 0; i < ResourceRegistry.defenderTag.size(); i++) {
            FishInfo fish = ResourceRegistry.animationFamily.get(ResourceRegistry.defenderTag.get(i)).owner;
            assertTrue(fish.hp > fish.maxHp * 0.8f);
        }

        HeadlessGdx.tap(game, stage.getStatusPanel().toolSlot2);
        SpellUseDialog use = HeadlessGdx.find(stage.getRoot(), SpellUseDialog.class, d -> true);
        assertNotNull(HeadlessGdx.label(use, "210/"));
        HeadlessGdx.tap(game, HeadlessGdx.button(use, "btn_confirm_normal"));
        assertEquals(money - 210, data.tankInfo.money);
        boolean frozen = false;
        for (int f = 0; f < 150 && !frozen; f++) {
            HeadlessGdx.frames(game, 1);
            for (int i = 0; i < ResourceRegistry.bossTag.size(); i++) {
                frozen |= ResourceRegistry.viewFamily.get(ResourceRegistry.bossTag.get(i)).hasState(FreezeState.stateType);
            }
        }
        assertTrue(frozen);
        assertFalse(data.tankInfo.spellFreeze);
    }

    /**
     * Frames of a fight that neither side wins: the bosses are kept at full health and the
     * defenders at half (in the world, under the loop's lock).
     */
    private static void fight(FishGame2 game, int frames) {
        for (int f = 0; f < frames; f++) {
            game.getGameFlow().lock();
            for (int i = 0; i < ResourceRegistry.bossTag.size(); i++) {
                com.jalvaza.lwpgames.fish.component.Health health = ResourceRegistry.bodyFamily.get(ResourceRegistry.bossTag.get(i));
                health.value = health.max;
            }
            for (int i = 0; i < ResourceRegistry.defenderTag.size(); i++) {
                FishInfo fish = ResourceRegistry.animationFamily.get(ResourceRegistry.defenderTag.get(i)).owner;
                fish.hp = fish.maxHp / 2;
            }
            game.getGameFlow().unlock();
            HeadlessGdx.frames(game, 1);
        }
    }
}
