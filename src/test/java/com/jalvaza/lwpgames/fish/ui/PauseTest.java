package com.jalvaza.lwpgames.fish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Input;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.desktop.DesktopLauncher;
import com.jalvaza.lwpgames.fish.popup.SettingsPanel;

/**
 * Pause and leave: the back key closes the open dialog first, and on the bare aquarium asks
 * the platform for its exit dialog (991); in a battle it pauses the game, and the pause dialog's
 * continue button, or back again, goes on.
 */
public class PauseTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static FishGame2 game;
    static GameStage stage;
    static int exitAsked;

    @BeforeClass
    public static void aquarium() throws Exception {
        java.io.File dir = folder.newFolder();
        // On the phone post shows the exit dialog of the Egame SDK, whose yes ends the app.
        ServiceLocator.getInstance().get(FishGameLoop.class).setPlatform(new DesktopLauncher() {
            @Override
            public void post(Runnable r) {
                exitAsked++;
            }
        });
        game = HeadlessGdx.landscapeAquarium(dir);
        stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
    }

    @Test
    public void backClosesTheDialogThenAsksToLeaveAndPausesABattle() {
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_set_normal"));
        assertNotNull(HeadlessGdx.find(stage.getRoot(), SettingsPanel.class, p -> true));
        exitAsked = 0;
        back();
        assertNull(HeadlessGdx.find(stage.getRoot(), SettingsPanel.class, p -> true));
        assertEquals(0, exitAsked);
        back();
        assertEquals(1, exitAsked);

        // In a battle back pauses: the world takes no step until continue.
        HeadlessGdx.battle(game, 101);
        assertTrue(stage.getStatusPanel().isVisible());
        back();
        assertTrue(stage.pauseDialog.isVisible());
        assertEquals(1, exitAsked);
        AtomicBoolean stepped = new AtomicBoolean();
        game.getGameFlow().post(() -> stepped.set(true));
        HeadlessGdx.frames(game, 10);
        assertFalse(stepped.get());

        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_goon_normal"));
        assertFalse(stage.pauseDialog.isVisible());
        assertTrue(stepped.get());

        // Back on the pause dialog goes on as continue does.
        back();
        assertTrue(stage.pauseDialog.isVisible());
        stepped.set(false);
        game.getGameFlow().post(() -> stepped.set(true));
        back();
        assertFalse(stage.pauseDialog.isVisible());
        assertTrue(stepped.get());
    }

    private static void back() {
        stage.getInputMultiplexer().keyDown(Input.Keys.BACK);
        stage.getInputMultiplexer().keyUp(Input.Keys.BACK);
        HeadlessGdx.frames(game, 30);
    }
}
