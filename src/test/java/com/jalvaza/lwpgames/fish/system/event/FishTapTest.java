/*
 * Checks through the landscape headless aquarium what a tap on a fish does: its speed scale, its
 * speech component and the info panel that event 992 slides in and later hides. One game and stage
 * are built in the @BeforeClass method and shared, so a panel or its timer left by one test can
 * still be running when the other starts. A tap projects a world point through the stage camera,
 * flips y and sends down and up to the input multiplexer. onScreenFish and nearADrop pick a fish
 * that no drop or other fish overlaps, so the tap reaches that fish.
 */
package com.jalvaza.lwpgames.fish.system.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector3;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.popup.FishInfoPanel;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * Tapping a fish: it darts off at double speed, says something, and its info panel (name,
 * level) slides into the HUD (992), to hide itself after 10 s.
 */
public class FishTapTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static FishGame2 game;
    static GameStage stage;

    @BeforeClass
    public static void openAquarium() throws Exception {
        game = HeadlessGdx.landscapeAquarium(folder.newFolder());
        stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
    }

    @Test
    public void aTappedFishDartsOffAndItsInfoPanelShowsForTenSeconds() {
        Entity fish = null;
        // Frames run one at a time, up to 3000, until some fish is in a tappable spot.
        for (int i = 0; i < 3000 && fish == null; i++) {
            HeadlessGdx.frames(game, 1);
            fish = onScreenFish();
        }
        assertNotNull("a fish swam into view", fish);
        FishInfo info = ResourceRegistry.animationFamily.get(fish).owner;
        Point at = ResourceRegistry.velocityFamily.get(fish);
        tap(at.x, at.y);

        // The speed scale must be exactly 2 right after the tap, with no frame in between.
        assertEquals(2f, ResourceRegistry.healthFamily.get(fish).scale, 0);
        // getSafe gives null when the entity has no such component, so this checks that the tap
        // added one.
        assertNotNull(ResourceRegistry.spellFamily.getSafe(fish));
        HeadlessGdx.frames(game, 15);
        FishInfoPanel panel = HeadlessGdx.find(stage.getMainPanel(), FishInfoPanel.class, p -> true);
        assertNotNull(panel);
        assertTrue(panel.isShown());
        String name = GameData.getInstance().storeTable.getItem(info.type).name;
        assertNotNull(HeadlessGdx.label(panel, name));
        assertNotNull(HeadlessGdx.label(panel, String.valueOf(info.level)));

        // 15 + 320 = 335 frames after the tap, the panel must be neither shown nor visible.
        HeadlessGdx.frames(game, 320);
        assertFalse(panel.isShown());
        assertFalse(panel.isVisible());
    }

    /**
     * While the guide's mask is up the panel stays away; a fish tapped while the panel shows
     * takes its place in the panel, which does not slide in again.
     */
    @Test
    public void theInfoPanelWaitsForTheGuideAndShowsTheLastFishTapped() {
        EventBus bus = ServiceLocator.getInstance().get(EventBus.class);
        FishInfo first = GameData.getInstance().tankInfo.fishes.get(0);
        FishInfo second = GameData.getInstance().tankInfo.fishes.get(1);
        // These frames let a panel left by the other test finish hiding, since both tests share
        // the stage.
        HeadlessGdx.frames(game, 330);
        // pickTarget raises the guide mask. While it is up, event 992 shows no panel, and
        // resetState clears the mask again.
        stage.pickTarget(100, 100, 98, 98, false);
        bus.post(992, first);
        HeadlessGdx.frames(game, 15);
        assertNull(HeadlessGdx.find(stage.getMainPanel(), FishInfoPanel.class, p -> p.isShown()));
        stage.resetState();

        bus.post(992, first);
        HeadlessGdx.frames(game, 15);
        FishInfoPanel panel = HeadlessGdx.find(stage.getMainPanel(), FishInfoPanel.class, p -> p.isShown());
        assertNotNull(panel);
        float y = panel.getY();
        bus.post(992, second);
        HeadlessGdx.frames(game, 1);
        // The panel's y is unchanged when the second fish arrives, so it did not slide in again,
        // yet it now names that fish.
        assertEquals(y, panel.getY(), 0);
        assertNotNull(HeadlessGdx.label(panel, GameData.getInstance().storeTable.getItem(second.type).name));
    }

    private static Entity onScreenFish() {
        for (int i = 0; i < ResourceRegistry.fishTag.size(); i++) {
            Entity fish = ResourceRegistry.fishTag.get(i);
            Point at = ResourceRegistry.velocityFamily.get(fish);
            // Inactive fish are skipped, and only points within x 100..1180 and above y 100 with
            // no HUD control on them count.
            if (fish.isActive() && at.x > 100 && at.x < 1180 && at.y > 100
                    && HeadlessGdx.open(stage, at.x, at.y) && !nearADrop(at)) {
                return fish;
            }
        }
        return null;
    }

    /**
     * Whether a drop or another fish is close enough to take the tap.
     */
    private static boolean nearADrop(Point fish) {
        for (int i = 0; i < ResourceRegistry.dropableTag.size(); i++) {
            Point drop = ResourceRegistry.velocityFamily.get(ResourceRegistry.dropableTag.get(i));
            if (Math.abs(drop.x - fish.x) < 80 && Math.abs(drop.y - fish.y) < 80) {
                return true;
            }
        }
        for (int i = 0; i < ResourceRegistry.fishTag.size(); i++) {
            Point other = ResourceRegistry.velocityFamily.get(ResourceRegistry.fishTag.get(i));
            // The fish's own Point is skipped by reference, since the caller passes the instance
            // from velocityFamily. Other fish count within 150 on both axes, drops within 80.
            if (other != fish && Math.abs(other.x - fish.x) < 150 && Math.abs(other.y - fish.y) < 150) {
                return true;
            }
        }
        return false;
    }

    /**
     * A finger taps the tank at a world point: the screen's input reaches the aquarium's processors,
     * which answer at once.
     */
    private static void tap(float x, float y) {
        Vector3 screen = stage.getCamera().project(new Vector3(x, y, 0));
        // The camera projects with y up, and touch input expects y down, so y is flipped against
        // the screen height.
        screen.y = Gdx.graphics.getHeight() - screen.y;
        InputProcessor input = stage.getInputMultiplexer();
        input.touchDown((int) screen.x, (int) screen.y, 0, 0);
        // Down and up come without a frame between them, so the processors must answer during
        // these calls.
        input.touchUp((int) screen.x, (int) screen.y, 0, 0);
    }
}
