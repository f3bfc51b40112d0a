package com.jalvaza.lwpgames.fish.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * The battle's rules: the stars follow the health the defenders keep (over 85% three, over 62%
 * two, else one) and a mission keeps its best; a replay with wounded fish first heals them for a
 * diamond each; the battle is lost only when every defender is down.
 */
public class BattleRulesTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void starsFollowTheDefendersHealthAndTheBattleIsLostOnlyWhenAllAreDown() throws Exception {
        FishGame2 game = HeadlessGdx.landscapeAquarium(folder.newFolder());
        GameStage stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
        GameData data = GameData.getInstance();
        HeadlessGdx.battle(game, 101);

        HeadlessGdx.winBattle(game, 0.5f);
        HeadlessGdx.skipGuide(game);
        assertEquals(1, data.dungeonInfo.get(101));
        assertEquals(0, data.dungeonInfo.get(102));

        GameOverPanel result = HeadlessGdx.find(stage.getRoot(), GameOverPanel.class, p -> true);
        // two wounded fish: 2 diamonds, and without them the replay does not start
        HeadlessGdx.tap(game, HeadlessGdx.button(result, "btn_playagain_normal"));
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "2钻石"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        assertTrue(result.isVisible());
        assertFalse(game.getGameState().isStart());
        replay(game, stage, result);

        HeadlessGdx.winBattle(game, 0.7f);
        assertEquals(2, data.dungeonInfo.get(101));
        replay(game, stage, result);
        HeadlessGdx.winBattle(game, 0.5f);
        assertEquals(2, data.dungeonInfo.get(101));

        replay(game, stage, result);
        Entity first = ResourceRegistry.defenderTag.get(0);
        Entity second = ResourceRegistry.defenderTag.get(1);
        hold(game, first, 1, second);
        for (int i = 0; i < 10000 && !ResourceRegistry.controllerFamily.has(first); i++) {
            hold(game, null, 0, second);
        }
        assertTrue(ResourceRegistry.controllerFamily.has(first));
        HeadlessGdx.frames(game, 30);
        assertNull(HeadlessGdx.find(stage.getRoot(), ReviveDialog.class, d -> true));
        hold(game, second, 1, null);
        for (int i = 0; i < 10000 && HeadlessGdx.find(stage.getRoot(), ReviveDialog.class, d -> true) == null; i++) {
            hold(game, null, 0, null);
        }
        assertNotNull(HeadlessGdx.find(stage.getRoot(), ReviveDialog.class, d -> true));
    }

    /**
     * Play again with wounded fish, paying the diamonds the confirm asks for.
     */
    private static void replay(FishGame2 game, GameStage stage, GameOverPanel result) {
        GameData.getInstance().tankInfo.grantItem(1008, 2);
        HeadlessGdx.tap(game, HeadlessGdx.button(result, "btn_playagain_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        assertEquals(0, GameData.getInstance().tankInfo.getDiamonds());
        assertFalse(result.isVisible());
        assertTrue(game.getGameState().isStart());
    }

    /**
     * Sets the hp of one defender (if any), keeps another at full (if any) and the bosses at full
     * health, then one frame.
     */
    private static void hold(FishGame2 game, Entity set, int hp, Entity full) {
        game.getGameFlow().lock();
        for (int b = 0; b < ResourceRegistry.bossTag.size(); b++) {
            Health health = ResourceRegistry.bodyFamily.get(ResourceRegistry.bossTag.get(b));
            health.value = health.max;
        }
        if (set != null) {
            ResourceRegistry.animationFamily.get(set).owner.hp = hp;
        }
        if (full != null) {
            FishInfo fish = ResourceRegistry.animationFamily.get(full).owner;
            fish.hp = fish.maxHp;
        }
        game.getGameFlow().unlock();
        HeadlessGdx.frames(game, 1);
    }
}
