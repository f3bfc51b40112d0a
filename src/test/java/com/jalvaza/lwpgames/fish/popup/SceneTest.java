/*
 * Drives the scene list and its detail panels in a shared aquarium, checking the tank's scene id,
 * its coins and the background texture actually drawn. The drawn texture is taken from the image
 * inside the ScaledImagePanel and compared by identity with the loaded asset. Each test first sets
 * the player's coins, since state carries over between tests, and all dialogs are hidden after
 * each one. open reuses a scene list still on screen and otherwise opens it from the tool fan.
 */
package com.jalvaza.lwpgames.fish.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.hud.ItemDetailPanel;
import com.jalvaza.lwpgames.fish.hud.ItemListPanel;
import com.jalvaza.lwpgames.fish.hud.ScaledImagePanel;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * Scenes: the scene button of the tool fan lists the scenes; a scene's card opens its
 * details, whose preview shows it in the tank until the player goes back, and whose buy button
 * buys it with coins and, once the player agrees, switches the tank to it.
 */
public class SceneTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static FishGame2 game;
    static Group root;

    @BeforeClass
    public static void aquarium() throws Exception {
        File dir = folder.newFolder();
        game = HeadlessGdx.landscapeAquarium(dir);
        root = ((GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen()).getRoot();
    }

    @Test
    public void aSceneIsPreviewedThenBoughtAndSwitchedTo() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        // 2500 coins and the 500 left after buying set the second scene's price at 2000.
        tank.money = 2500;
        int scene = tank.currentSceneId;
        open("dungeon_scene_bg2");
        // The preview must draw the 2002 background and offer a buy button, while currentSceneId
        // stays unchanged.
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_preview_normal"));
        ItemDetailPanel preview = HeadlessGdx.find(root, ItemDetailPanel.class, p -> true);
        assertNotNull(HeadlessGdx.button(preview, "btn_buy_normal"));
        assertSame(background("textures/scene/bg2002_l.png"), shownBackground());
        assertEquals(scene, tank.currentSceneId);
        // Return removes the preview and restores the player's own background, whose path is built
        // from the id, so 2001 gives textures/scene/bg2001_l.png.
        HeadlessGdx.tap(game, HeadlessGdx.button(preview, "btn_return_normal"));
        assertNull(HeadlessGdx.find(root, ItemDetailPanel.class, p -> true));
        assertSame(background("textures/scene/bg" + scene + "_l.png"), shownBackground());

        open("dungeon_scene_bg2");
        // Buying takes the coins and unlocks 2002 at once, with the top bar already showing 500;
        // the switch waits for the confirm of the prompt that follows.
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_buy_normal"));
        assertEquals(500, tank.money);
        assertNotNull("the top bar's $", HeadlessGdx.label(root, "500"));
        assertTrue(tank.isSceneUnlocked(2002));
        assertNotNull(HeadlessGdx.label(root, "购买场景成功,是否立刻切换?"));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_confirm_normal"));
        assertEquals(2002, tank.currentSceneId);
        assertSame(background("textures/scene/bg2002_l.png"), shownBackground());
        assertNotNull(HeadlessGdx.label(root, "切换成功"));
        // the scene list closes on the switch, as it does for an owned scene
        assertNull(HeadlessGdx.find(root, ItemListPanel.class, l -> true));
    }

    /**
     * An owned scene switches without paying; a scene beyond the player's coins is refused, and
     * one priced in diamonds sends a player short of them to the mall.
     */
    @Test
    public void anOwnedSceneSwitchesFreeAndOneBeyondThePlayersMeansIsNotSold() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        // 100 coins, and consumeItem takes away the whole held quantity of item 1008, so the
        // player holds none of it.
        tank.money = 100;
        tank.consumeItem(1008, tank.getItemQuantity(1008));
        open("dungeon_scene_bg1");
        // Scene 2001 is owned, so its detail offers a change-view button, and the switch leaves
        // the 100 coins untouched.
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_changeview_normal"));
        assertEquals(2001, tank.currentSceneId);
        assertEquals(100, tank.money);
        assertNotNull(HeadlessGdx.label(root, "切换成功"));
        // Called by hand between the cases so that each open call finds no list and starts again
        // from the tool fan.
        closeDialogs();

        // Scene 2003 costs more than the 100 coins: buying is refused with a label and nothing is
        // unlocked.
        open("dungeon_scene_bg3");
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_buy_normal"));
        assertNotNull(HeadlessGdx.label(root, "条件不足"));
        assertFalse(tank.isSceneUnlocked(2003));
        closeDialogs();

        // For scene 2004, the prompt's confirm must open the mall, and the scene stays locked.
        open("dungeon_scene_bg4");
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_buy_normal"));
        assertNotNull(HeadlessGdx.label(root, "钻石数量不足,是否前往购买?"));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_confirm_normal"));
        assertNotNull(HeadlessGdx.find(root, MallPanel.class, m -> true));
        assertFalse(tank.isSceneUnlocked(2004));
    }

    /**
     * Runs after each test and also between the cases of the second one; the 100 frames let the
     * stage run on before the next tap.
     */
    @After
    public void closeDialogs() {
        ((GameStage) root.getStage()).getMainPanel().hideAllDialogs();
        HeadlessGdx.frames(game, 100);
    }

    /**
     * The scene button of the tool fan, then the card drawn with that scene's cover.
     */
    private static void open(String cover) {
        // A list left on screen is reused, and the fan's scene button is tapped only when none is
        // found; the card is the image drawn with the given cover.
        ItemListPanel list = HeadlessGdx.find(root, ItemListPanel.class, l -> true);
        if (list == null) {
            HeadlessGdx.tapToolFan(game, root, "btn_scene_normal");
            list = HeadlessGdx.find(root, ItemListPanel.class, l -> true);
        }
        HeadlessGdx.tap(game, HeadlessGdx.image(list, cover));
    }

    /**
     * Fetches the texture loaded under this path from the texture asset service; assertSame
     * against it only passes if the drawn region uses that very instance.
     */
    private static Texture background(String name) {
        return ServiceLocator.getInstance().get(TextureAssets.class).get(name, Texture.class);
    }

    private static Texture shownBackground() {
        // Takes the first Image below the ScaledImagePanel and reads its drawable as a
        // TextureRegionDrawable; any other drawable type makes the cast throw.
        Image image = HeadlessGdx.find(HeadlessGdx.find(root, ScaledImagePanel.class, p -> true), Image.class, i -> true);
        return ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture();
    }
}
