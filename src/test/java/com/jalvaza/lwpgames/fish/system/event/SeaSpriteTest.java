package com.jalvaza.lwpgames.fish.system.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.artemis.Entity;
import com.artemis.utils.Bag;
import com.badlogic.gdx.math.Vector2;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.Settings;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.behavior.WaitState;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.desktop.DesktopLauncher;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * With the sea sprite (fish 301) in the tank, a tap on it makes it wait and
 * asks the phone to start the talk; the next tap asks the phone to stop it.
 */
public class SeaSpriteTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static final List<String> calls = new ArrayList<>();

    @Test
    public void tappingTheSeaSpriteStartsTheTalkAndTappingAgainStopsIt() throws Exception {
        ServiceLocator.getInstance().get(FishGameLoop.class).setPlatform(new DesktopLauncher() {
            @Override
            public void startSeaspriteInteraction() {
                calls.add("start");
            }

            @Override
            public void stopSeaspriteInteraction() {
                calls.add("stop");
            }
        });
        java.io.File dir = folder.newFolder();
        // A player past the first feeding guide.
        HeadlessGdx.start(dir);
        Settings.setGuideFed(true);
        FishGame2 game = HeadlessGdx.aquarium(dir);
        GameStage stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
        // The sea sprite comes with a purchase: into the tank, then 2002 brings the fish in.
        GameData.getInstance().tankInfo.addFish(301).activate();
        ServiceLocator.getInstance().get(EventBus.class).post(2002, null);
        HeadlessGdx.frames(game, 30);
        Entity sprite = null;
        for (int i = 0; i < ResourceRegistry.fishTag.size(); i++) {
            if (ResourceRegistry.animationFamily.get(ResourceRegistry.fishTag.get(i)).owner.type == 301) {
                sprite = ResourceRegistry.fishTag.get(i);
            }
        }
        assertNotNull(sprite);

        tap(game, stage, sprite);
        assertEquals(Arrays.asList("start"), calls);
        HeadlessGdx.frames(game, 30);
        assertEquals(WaitState.typeId, ResourceRegistry.viewFamily.get(sprite).getCurrent().getId());

        tap(game, stage, sprite);
        assertEquals(Arrays.asList("start", "stop"), calls);
    }

    /**
     * A finger taps the fish, once no other fish, drop or NPC is within 120 of it and no button of
     * the HUD covers it, through the aquarium's input.
     */
    static void tap(FishGame2 game, GameStage stage, Entity fish) {
        Point p = ResourceRegistry.velocityFamily.get(fish);
        for (int frames = 0; frames < 500 && !(alone(fish) && HeadlessGdx.open(stage, p.x, p.y)); frames++) {
            HeadlessGdx.frames(game, 1);
        }
        Vector2 at = stage.stageToScreenCoordinates(new Vector2(p.x, p.y));
        stage.getInputMultiplexer().touchDown((int) at.x, (int) at.y, 0, 0);
        stage.getInputMultiplexer().touchUp((int) at.x, (int) at.y, 0, 0);
    }

    static boolean alone(Entity fish) {
        Point p = ResourceRegistry.velocityFamily.get(fish);
        for (Bag<Entity> tag : Arrays.asList(ResourceRegistry.fishTag, ResourceRegistry.dropableTag, ResourceRegistry.npcTag)) {
            for (int i = 0; i < tag.size(); i++) {
                Point q = ResourceRegistry.velocityFamily.get(tag.get(i));
                if (tag.get(i) != fish && Vector2.dst(p.x, p.y, q.x, q.y) < 120) {
                    return false;
                }
            }
        }
        return true;
    }
}
