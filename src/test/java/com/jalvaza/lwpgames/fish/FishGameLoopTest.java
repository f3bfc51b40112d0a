package com.jalvaza.lwpgames.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.desktop.DesktopLauncher;
import com.jalvaza.lwpgames.fish.util.GameHelper;

/**
 * The aquarium lives: the loop the program shares steps the world; fish swim, drop, use up
 * their energy and gain exp, a fish ready to level up raises 2004, and GameData autosaves a
 * profile that a new start reads back.
 */
public class FishGameLoopTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startGdx() throws Exception {
        HeadlessGdx.start(folder.newFolder());
    }

    @Test
    public void theLoopStepsTheTankAndAutosaves() throws InterruptedException {
        FishGameLoop loop = ServiceLocator.getInstance().get(FishGameLoop.class);
        assertSame(loop, ServiceLocator.getInstance().get(FishGameLoop.class));
        loop.setPlatform(new DesktopLauncher());
        boolean[] ran = new boolean[1];
        loop.post(() -> ran[0] = true);
        loop.update(1);
        assertTrue(loop.isInitialized());
        assertTrue(ran[0]);

        GameData data = GameData.getInstance();
        FishInfo first = data.tankInfo.fishes.get(0);
        assertEquals(2, ResourceRegistry.fishTag.size());
        Point position = ResourceRegistry.velocityFamily.get(ResourceRegistry.fishTag.get(0));
        float x = position.x, y = position.y, exp = first.exp, energy = first.energy;

        int firstDrop = -1;
        // 61 s of game time in 0.02 s steps: a fish drops every 8 s, the autosave comes after 60 s.
        for (int i = 1; i <= 3050; i++) {
            loop.update(1);
            if (firstDrop < 0 && ResourceRegistry.dropableTag.size() > 0) {
                firstDrop = i;
            }
        }
        assertTrue(position.x != x || position.y != y);
        assertTrue("first drop at step " + firstDrop, firstDrop >= 399 && firstDrop < 1000);
        assertTrue(first.exp > exp);
        assertTrue(first.energy < energy);
        assertTrue(new File(GameHelper.assetDir, "profile.dat").exists());

        GameData restarted = GameData.loadProfile();
        assertEquals(data.tankInfo.money, restarted.tankInfo.money);
        assertEquals(2, restarted.tankInfo.fishes.size());
        assertEquals(first.type, restarted.tankInfo.fishes.get(0).type);
        assertTrue(restarted.tankInfo.fishes.get(0).exp > exp);

        // With the game's view open, a fish that has what its level-up asks for raises 2004.
        EventBus bus = ServiceLocator.getInstance().get(EventBus.class);
        List<Integer> ids = new ArrayList<Integer>();
        bus.setListener(event -> ids.add(event.getId()) && false);
        FishGame2.instance = new FishGame2(null);
        try {
            loop.post(() -> {
                data.tankInfo.grantItem(1005, 1);
                first.exp = data.fishTable.findFish(first.type, first.level).levelupExp;
            });
            for (int i = 0; i < 60; i++) {
                loop.update(1);
            }
            bus.render();
        } finally {
            FishGame2.instance = null;
        }
        assertTrue(ids.contains(2004));

        // A posted task that throws leaves the lock free for the other threads.
        loop.post(() -> {
            throw new IllegalStateException();
        });
        try {
            loop.update(1);
            fail();
        } catch (IllegalStateException expected) {
        }
        Thread other = new Thread(() -> {
            loop.lock();
            loop.unlock();
        });
        other.setDaemon(true);
        other.start();
        other.join(2000);
        assertFalse(other.isAlive());
    }

    /**
     * The rule behind the level-up badge: the exp, money and items of the fish's level, and never
     * past the last level.
     */
    @Test
    public void aFishCanLevelUpOnlyWithWhatItsLevelAsksFor() {
        GameData data = new GameData();
        data.tankInfo = new PlayerProgress();
        data.tankInfo.setConfig(data);
        FishInfo fish = new FishInfo();
        fish.type = 102;
        FishData row = data.fishTable.findFish(102, 1);
        fish.exp = row.levelupExp;
        data.tankInfo.money = row.levelupMoney;
        assertFalse(GameHelper.canUnlock(fish, data));
        for (int i = 0; i < row.levelupItems.length; i++) {
            data.tankInfo.grantItem(row.levelupItems[i], row.levelupQuantities[i]);
        }
        assertTrue(GameHelper.canUnlock(fish, data));
        fish.exp = row.levelupExp - 1;
        assertFalse(GameHelper.canUnlock(fish, data));
        fish.exp = row.levelupExp;
        data.tankInfo.money = row.levelupMoney - 1;
        assertFalse(GameHelper.canUnlock(fish, data));

        fish.level = 2;
        fish.exp = 1000000;
        data.tankInfo.money = 1000000;
        assertEquals(-1, data.fishTable.findFish(102, 2).levelupExp);
        assertFalse(GameHelper.canUnlock(fish, data));
    }
}
