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
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * A battle: the mission's bosses come in waves from the mission table; when the last is gone
 * the win (1010) pays the reward, records the stars, opens the next mission and shows the result;
 * play again (1028) starts the mission over, and exit (1013) goes back to the aquarium.
 */
public class BattleTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aWonBattlePaysAndOpensTheNextMissionThenReplaysAndExits() throws Exception {
        FishGame2 game = HeadlessGdx.landscapeAquarium(folder.newFolder());
        GameStage stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
        GameData data = GameData.getInstance();
        int money = data.tankInfo.money;

        HeadlessGdx.battle(game, 101);
        assertTrue(game.getGameState().isStart());
        assertTrue(stage.getStatusPanel().isVisible());
        assertFalse(stage.getMainPanel().isVisible());
        assertNotNull(HeadlessGdx.label(stage.getStatusPanel(), "1/1"));
        assertEquals(2, ResourceRegistry.defenderTag.size());
        HeadlessGdx.frames(game, 200);
        assertTrue(ResourceRegistry.bossTag.size() > 0);

        HeadlessGdx.winBattle(game, 1f);
        // the first clear plays the mission's finish guide before the result
        HeadlessGdx.skipGuide(game);
        GameOverPanel result = HeadlessGdx.find(stage.getRoot(), GameOverPanel.class, p -> true);
        assertNotNull(result);
        assertEquals(money + 200, data.tankInfo.money);
        assertEquals(3, data.dungeonInfo.get(101));
        assertEquals(0, data.dungeonInfo.get(102));
        assertNotNull(HeadlessGdx.label(result, "x 200"));

        // play again: no fish is left wounded, so the mission starts over
        HeadlessGdx.tap(game, HeadlessGdx.button(result, "btn_playagain_normal"));
        assertFalse(result.isVisible());
        assertTrue(game.getGameState().isStart());
        HeadlessGdx.winBattle(game, 1f);
        assertEquals(money + 400, data.tankInfo.money);

        HeadlessGdx.tap(game, HeadlessGdx.button(result, "btn_exit_normal"));
        assertTrue(stage.getMainPanel().isVisible());
        assertFalse(stage.getStatusPanel().isVisible());
        assertEquals(0, ResourceRegistry.bossTag.size());
    }
}
