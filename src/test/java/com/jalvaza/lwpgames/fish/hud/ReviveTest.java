package com.jalvaza.lwpgames.fish.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.artemis.Entity;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Health;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * J17b, revive: when every defender is down the battle is lost (1015) and the revive dialog
 * shows; revive takes 10 diamonds (none without them), heals the defenders and the battle goes
 * on, exit (1014) leaves it for the aquarium.
 */
public class ReviveTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aLostBattleOffersReviveWhichHealsTheDefendersOrExit() throws Exception {
        FishGame2 game = HeadlessGdx.landscapeAquarium(folder.newFolder());
        GameStage stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
        HeadlessGdx.battle(game, 101);

        ReviveDialog revive = defeat(game, stage);
        assertNotNull(revive);
        PlayerProgress tank = GameData.getInstance().tankInfo;
        tank.consumeItem(1008, tank.getItemQuantity(1008));
        // without 10 diamonds nothing is revived
        HeadlessGdx.tap(game, revive.reviveButton);
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        HeadlessGdx.frames(game, 60);
        assertTrue(revive.isVisible());
        FishInfo first = ResourceRegistry.animationFamily.get(ResourceRegistry.defenderTag.get(0)).owner;
        assertEquals(0, first.hp);

        tank.grantItem(1008, 26);
        HeadlessGdx.tap(game, revive.reviveButton);
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        assertFalse(revive.isVisible());
        assertEquals(16, tank.getItemQuantity(1008));
        HeadlessGdx.frames(game, 60);
        for (int i = 0; i < ResourceRegistry.defenderTag.size(); i++) {
            Entity defender = ResourceRegistry.defenderTag.get(i);
            FishInfo fish = ResourceRegistry.animationFamily.get(defender).owner;
            // healed from 0 (the bosses fight on and may have bitten since)
            assertTrue(fish.hp > fish.maxHp / 2);
            assertFalse(ResourceRegistry.controllerFamily.has(defender));
        }
        assertTrue(game.getGameState().isStart());

        revive = defeat(game, stage);
        assertNotNull(revive);
        HeadlessGdx.tap(game, revive.exitButton);
        assertFalse(revive.isVisible());
        assertFalse(game.getGameState().isStart());
        assertTrue(stage.getMainPanel().isVisible());
        assertEquals(0, ResourceRegistry.defenderTag.size());
    }

    /**
     * Leaves the defenders at 1 hp and the bosses at full health (in the world, under the loop's
     * lock) and plays on until the bosses have beaten them and the revive dialog shows, for at
     * most 200 s of game time.
     */
    private static ReviveDialog defeat(FishGame2 game, GameStage stage) {
        game.getGameFlow().lock();
        for (int i = 0; i < ResourceRegistry.defenderTag.size(); i++) {
            ResourceRegistry.animationFamily.get(ResourceRegistry.defenderTag.get(i)).owner.hp = 1;
        }
        game.getGameFlow().unlock();
        ReviveDialog revive = null;
        for (int i = 0; i < 10000 && revive == null; i++) {
            game.getGameFlow().lock();
            for (int b = 0; b < ResourceRegistry.bossTag.size(); b++) {
                Health health = ResourceRegistry.bodyFamily.get(ResourceRegistry.bossTag.get(b));
                health.value = health.max;
            }
            game.getGameFlow().unlock();
            HeadlessGdx.frames(game, 1);
            revive = HeadlessGdx.find(stage.getRoot(), ReviveDialog.class, d -> true);
        }
        HeadlessGdx.frames(game, 30);
        return revive;
    }
}
