package com.jalvaza.lwpgames.fish;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.hud.HudLayer;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.jalvaza.lwpgames.fish.ui.IntroStage;
import com.jalvaza.lwpgames.fish.ui.LoadingStage;

/**
 * The game starts: on a first run the intro plays and its end (event 995) starts the loading
 * screen, which loads the textures and opens the aquarium with its HUD; a second start skips the
 * intro. A game closed during the intro starts with it again.
 */
public class GameStartTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theFirstRunPlaysTheIntroThenLoadsTheAquariumAndTheNextSkipsIt() throws Exception {
        HeadlessGdx.start(folder.newFolder());
        EventBus screens = ServiceLocator.getInstance().get(EventBus.class);
        // Closed during the intro, before the game has started, it releases what it holds.
        FishGame2 closed = HeadlessGdx.newGame();
        HeadlessGdx.frames(closed, 2);
        closed.dispose();

        FishGame2 game = HeadlessGdx.newGame();
        assertTrue(screens.getScreen() instanceof IntroStage);
        assertTrue(until(game, LoadingStage.class));
        assertTrue(until(game, GameStage.class));
        assertTrue(FishGame2.isInitialized());
        GameStage aquarium = (GameStage) screens.getScreen();
        assertNotNull(HeadlessGdx.find(aquarium.getRoot(), HudLayer.class, a -> true));
        assertNotNull(HeadlessGdx.find(aquarium.getRoot(), GameHud.class, a -> true));
        assertFalse(game.getSceneActors().size == 0);

        game.dispose();
        FishGame2 again = HeadlessGdx.newGame();
        assertTrue(screens.getScreen() instanceof LoadingStage);
        assertTrue(until(again, GameStage.class));
    }

    /**
     * Runs frames until the screen shows, for at most 100 s of game time and 30 s of real time (the
     * textures load on a thread of their own).
     */
    private static boolean until(FishGame2 game, Class<?> screen) throws InterruptedException {
        EventBus screens = ServiceLocator.getInstance().get(EventBus.class);
        long end = System.currentTimeMillis() + 30000;
        for (int i = 0; i < 3000 && System.currentTimeMillis() < end && !screen.isInstance(screens.getScreen()); i++) {
            HeadlessGdx.frames(game, 1);
            Thread.sleep(2);
        }
        return screen.isInstance(screens.getScreen());
    }
}
