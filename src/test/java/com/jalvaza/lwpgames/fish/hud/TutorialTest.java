package com.jalvaza.lwpgames.fish.hud;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.Settings;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * J14, the tutorial: on the first visit the narrator's steps show one tap at a time, then the
 * guide mask opens only on the food button; feeding the fish ends the feeding guide, the mask
 * moves to the task bar's finish button and the guide is remembered, so the next start shows no tutorial.
 */
public class TutorialTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theFeedingGuideLeadsThroughTheFirstTaskOnce() throws Exception {
        java.io.File dir = folder.newFolder();
        HeadlessGdx.start(dir);
        HeadlessGdx.landscape();
        FishGame2 game = HeadlessGdx.aquarium(dir);
        GameStage stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
        TutorialDialog tutorial = HeadlessGdx.find(stage.getRoot(), TutorialDialog.class, d -> true);
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "Welcome to your aquarium!"));
        HeadlessGdx.tap(game, tutorial);
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "Tap the food button, then tap the water to feed your fish."));
        HeadlessGdx.tap(game, tutorial);
        assertFalse(tutorial.hasParent());

        // The mask stops touches on the HUD except in its opening, on the food button.
        PositionHandler mask = stage.getState();
        assertTrue(mask.hasParent());
        assertTrue(GameSettings.showFeedGuide);
        assertSame(mask, stage.hit(640, 640, true));
        assertNotSame(mask, stage.hit(1209, 72, true));

        // The food bar's pick, then taps on the water until the fish were fed three times (a tap
        // on a fish picks the fish instead).
        stage.getMainPanel().setSelectedFood(ItemType.FEED_FOOD);
        for (int i = 0; i < 12 && !Settings.isGuideFed(); i++) {
            Vector3 at = stage.getCamera().project(new Vector3(420 + 30 * i, 320 + 15 * i, 0));
            stage.getInputMultiplexer().touchDown((int) at.x, (int) (Gdx.graphics.getHeight() - at.y), 0, 0);
            stage.getInputMultiplexer().touchUp((int) at.x, (int) (Gdx.graphics.getHeight() - at.y), 0, 0);
            HeadlessGdx.frames(game, 10);
        }
        assertTrue(Settings.isGuideFed());
        assertFalse(GameSettings.showFeedGuide);
        // Now the opening is on the task bar's finish button, for ten seconds.
        assertSame(mask, stage.getState());
        assertSame(mask, stage.hit(1209, 72, true));
        assertNotSame(mask, stage.hit(1020, 675, true));
        HeadlessGdx.frames(game, 300);
        assertFalse(mask.hasParent());

        game.dispose();
        FishGame2 again = HeadlessGdx.aquarium(dir);
        GameStage next = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
        HeadlessGdx.frames(again, 30);
        assertNull(HeadlessGdx.find(next.getRoot(), TutorialDialog.class, d -> true));
    }
}
