/*
 * Builds its own aquarium and walks the chapter map round trip: the map button, a locked mission,
 * an open mission's team dialog, and back twice to the same aquarium stage. Missions are found by
 * the id of the Mission held as an actor's user object, not by position. A hit test first proves
 * that a tap on the locked mission lands on it, so the missing team dialog shows the lock rather
 * than a missed tap.
 */
package com.jalvaza.lwpgames.fish.popup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.config.Mission;
import com.jalvaza.lwpgames.fish.hud.FishSelectDialog;
import com.jalvaza.lwpgames.fish.hud.TreasurePanel;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * The chapter map: the aquarium's map button opens it (1007); a new player's first mission
 * is open and the next locked; an open mission's button shows its team dialog (1008); back leads
 * to the map and from there to the aquarium (1002).
 */
public class ChapterMapTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theMapOpensTheFirstMissionButNotALockedOne() throws Exception {
        FishGame2 game = HeadlessGdx.landscapeAquarium(folder.newFolder());
        // The EventBus holds the current screen; every screen change here is checked through what
        // getScreen returns.
        EventBus screens = ServiceLocator.getInstance().get(EventBus.class);
        GameStage aquarium = (GameStage) screens.getScreen();
        HeadlessGdx.tap(game, HeadlessGdx.button(aquarium.getRoot(), "ico_map"));
        assertTrue(screens.getScreen() instanceof TaskStage);
        TaskStage map = (TaskStage) screens.getScreen();
        assertNotNull(HeadlessGdx.find(map.getRoot(), TreasurePanel.class, p -> true));

        Actor locked = level(map, 102);
        // The middle of the locked mission's actor in stage coordinates, hit-tested with touchable
        // actors only; the hit must be that actor or one of its children.
        Vector2 middle = locked.localToStageCoordinates(new Vector2(locked.getWidth() / 2, locked.getHeight() / 2));
        assertTrue(map.hit(middle.x, middle.y, true).isDescendantOf(locked));
        HeadlessGdx.tap(game, locked);
        assertNull(HeadlessGdx.find(map.getRoot(), FishSelectDialog.class, d -> true));
        // Mission 101 is open for a new player: its tap shows the team dialog and takes the
        // chapter panel away.
        HeadlessGdx.tap(game, level(map, 101));
        FishSelectDialog team = HeadlessGdx.find(map.getRoot(), FishSelectDialog.class, d -> true);
        assertNotNull(team);
        assertNull(HeadlessGdx.find(map.getRoot(), TreasurePanel.class, p -> true));

        // Return on the team dialog brings the chapter panel back; its own return must give the
        // very same aquarium stage, with its main panel visible again.
        HeadlessGdx.tap(game, HeadlessGdx.button(team, "btn_return_normal"));
        TreasurePanel chapters = HeadlessGdx.find(map.getRoot(), TreasurePanel.class, p -> true);
        assertNotNull(chapters);
        HeadlessGdx.tap(game, HeadlessGdx.button(chapters, "btn_return_normal"));
        assertSame(aquarium, screens.getScreen());
        assertTrue(aquarium.getMainPanel().isVisible());
    }

    /**
     * Searches the map's tree for the actor holding the Mission with this id; like the other find
     * calls here, it gives null when nothing matches.
     */
    private static Actor level(TaskStage map, int missionId) {
        return HeadlessGdx.find(map.getRoot(), Actor.class,
                a -> a.getUserObject() instanceof Mission && ((Mission) a.getUserObject()).id == missionId);
    }
}
