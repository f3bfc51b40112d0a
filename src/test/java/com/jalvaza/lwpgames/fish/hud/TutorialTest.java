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
import com.jalvaza.lwpgames.fish.ui2.FoodBar;
import com.jalvaza.lwpgames.fish.ui2.FoodButton2;

/**
 * The tutorial: on the first visit the narrator's steps show one tap at a time, then the
 * guide mask leads a new player's taps to the tool fan, Feed, the fish food and the water;
 * feeding the fish ends the feeding guide, the mask moves to the task bar's finish button and the
 * guide is remembered, so the next start shows no tutorial.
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
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "Tap +, then Feed, pick the fish food and tap the water to feed your fish."));
        HeadlessGdx.tap(game, tutorial);
        assertFalse(tutorial.hasParent());

        // The mask stops touches except in its opening, which moves on with each tap: the + of
        // the tool fan, Feed, the fish food, then the water.
        PositionHandler mask = stage.getState();
        assertTrue(mask.hasParent());
        assertTrue(GameSettings.showFeedGuide);
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "ico_map"));
        assertSame(stage, ServiceLocator.getInstance().get(EventBus.class).getScreen());
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_toggle_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.find(stage.getMainPanel().getToolbar(), FoodButton2.class, b -> true));
        FoodBar bar = HeadlessGdx.find(stage.getMainPanel(), FoodBar.class, b -> true);
        HeadlessGdx.tap(game, HeadlessGdx.find(bar, FoodButton2.class, b -> b.getUserObject() == ItemType.FEED_FOOD));
        assertSame(ItemType.FEED_FOOD, stage.getMainPanel().getSelectedItem());
        assertSame(mask, stage.hit(1209, 72, true));
        // Taps on the water until the fish were fed three times (a tap on a fish picks the fish
        // instead).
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
