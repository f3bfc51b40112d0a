package com.jalvaza.lwpgames.fish.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
 * The battle's waves: the bosses come as the mission table lists them (mission 102: a wave of one
 * type 203 at 2 s, a wave of one type 204 at 6 s), each wave announced (1022), and the next wave
 * waits while a boss of the last one lives.
 */
public class BattleWavesTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theNextWaveWaitsForTheLastOnesBosses() throws Exception {
        FishGame2 game = HeadlessGdx.landscapeAquarium(folder.newFolder());
        GameStage stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
        // a player who has cleared the first mission
        GameData.getInstance().dungeonInfo.putMax(101, 2);
        GameData.getInstance().dungeonInfo.putMax(102, 0);
        HeadlessGdx.battle(game, 102);
        assertNotNull(HeadlessGdx.label(stage.getStatusPanel(), "1/2"));

        // 12 s with the first boss kept alive: no second wave
        for (int f = 0; f < 600; f++) {
            holdBosses(game, -1);
        }
        assertEquals(1, ResourceRegistry.bossTag.size());
        assertEquals(203, ResourceRegistry.animationFamily.get(ResourceRegistry.bossTag.get(0)).owner.type);

        for (int f = 0; f < 600 && type() != 204; f++) {
            holdBosses(game, 1);
        }
        assertEquals(204, type());
        assertNotNull(HeadlessGdx.label(stage.getStatusPanel(), "2/2"));
    }

    private static int type() {
        return ResourceRegistry.bossTag.size() == 1
                ? ResourceRegistry.animationFamily.get(ResourceRegistry.bossTag.get(0)).owner.type : -1;
    }

    /**
     * One frame with the bosses held at full health (-1) or at most the given health, and the
     * defenders at full (in the world, under the loop's lock).
     */
    private static void holdBosses(FishGame2 game, int health) {
        game.getGameFlow().lock();
        for (int i = 0; i < ResourceRegistry.bossTag.size(); i++) {
            com.jalvaza.lwpgames.fish.component.Health h = ResourceRegistry.bodyFamily.get(ResourceRegistry.bossTag.get(i));
            h.value = health < 0 ? h.max : Math.min(h.value, health);
        }
        for (int i = 0; i < ResourceRegistry.defenderTag.size(); i++) {
            com.jalvaza.lwpgames.fish.config.FishInfo fish = ResourceRegistry.animationFamily.get(ResourceRegistry.defenderTag.get(i)).owner;
            fish.hp = fish.maxHp;
        }
        game.getGameFlow().unlock();
        HeadlessGdx.frames(game, 1);
    }
}
