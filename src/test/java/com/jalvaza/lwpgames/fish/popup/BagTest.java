/*
 * Drives the bag dialog with headless taps on one aquarium, built in a temporary folder and shared
 * by both tests, so a fish sold or added in one test stays for the other. The first test follows a
 * tank fish to storage, back to the water, and through a confirmed sale; the second fills the tank
 * so that a stored fish cannot return, then sells that fish. Dialogs are found again by type at
 * each step, and fish cards by the FishInfo held as their user object, so no card found in one tab
 * is reused in another.
 */
package com.jalvaza.lwpgames.fish.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.dialog.FishDetailDialog;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.jalvaza.lwpgames.fish.ui2.FishDetailPanel;

/**
 * The bag: the fish button of the tool fan opens the bag on the tank's fish; a fish card opens
 * the fish's details, whose house button moves it to storage (it leaves the tank) and whose sea
 * button moves it back; the sell button, once confirmed, sells it for its price, a stored fish
 * too.
 */
public class BagTest {

    /**
     * Static because it is a class rule: one save directory serves every test, and JUnit deletes
     * it after the last one.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static FishGame2 game;
    /**
     * The root of the aquarium stage, taken once; every lookup and tap searches below it, so
     * dialogs opened on the stage are found through it.
     */
    static Group root;

    @BeforeClass
    public static void aquarium() throws Exception {
        File dir = folder.newFolder();
        game = HeadlessGdx.landscapeAquarium(dir);
        root = ((GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen()).getRoot();
    }

    @Test
    public void aFishMovesToStorageAndBackAndIsSold() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        HeadlessGdx.tapToolFan(game, root, "btn_fish_normal");
        // The fan's fish button leaves the bag on the stage, and the seas tab tap makes sure the
        // tank's fish are the ones listed before a card is taken.
        BagDialog bag = HeadlessGdx.find(root, BagDialog.class, d -> true);
        HeadlessGdx.tap(game, HeadlessGdx.button(bag, "tab_seas_normal"));
        FishDetailPanel card = HeadlessGdx.find(bag, FishDetailPanel.class, c -> true);
        FishInfo fish = (FishInfo) card.getUserObject();
        // fishTag's size serves as the count of fish in the water, the baseline for each move and
        // for the sale.
        int swimming = ResourceRegistry.fishTag.size();

        HeadlessGdx.tap(game, card);
        // The card tap opens the detail dialog. Its house button must make the fish inactive, take
        // one from the swimming count and drop its card from the seas tab.
        HeadlessGdx.tap(game, HeadlessGdx.button(detail(), "btn_inputhouse_normal"));
        assertFalse(fish.isActive());
        assertEquals(swimming - 1, ResourceRegistry.fishTag.size());
        assertNull(HeadlessGdx.find(bag, FishDetailPanel.class, c -> c.getUserObject() == fish));

        // In the house tab the stored fish's card is matched by its user object, and the sea
        // button must restore both the active flag and the starting count.
        HeadlessGdx.tap(game, HeadlessGdx.button(bag, "tab_house_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.find(bag, FishDetailPanel.class, c -> c.getUserObject() == fish));
        HeadlessGdx.tap(game, HeadlessGdx.button(detail(), "btn_inpusea_normal"));
        assertTrue(fish.isActive());
        assertEquals(swimming, ResourceRegistry.fishTag.size());

        // Money and price are read before the sale, the price from the fish's own data. The sell
        // button only shows a confirm whose label holds that price; only the confirm pays it,
        // removes the fish from the tank's list and takes it out of the water.
        int money = tank.money;
        int price = fish.fishData.sellPrice;
        HeadlessGdx.tap(game, HeadlessGdx.button(bag, "tab_seas_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.find(bag, FishDetailPanel.class, c -> c.getUserObject() == fish));
        HeadlessGdx.tap(game, HeadlessGdx.button(detail(), "btn_sell2_normal"));
        assertNotNull(HeadlessGdx.label(root, "售价" + price + "金币"));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_confirm_normal"));
        assertEquals(money + price, tank.money);
        assertFalse(tank.fishes.contains(fish));
        assertEquals(swimming - 1, ResourceRegistry.fishTag.size());
        assertNotNull(HeadlessGdx.label(root, "获得" + price + "金币"));
    }

    /**
     * Making maxTankFish equal to the active count fills the tank exactly. The sea button must
     * then leave the added fish of kind 103 inactive and show the full-tank label.
     */
    @Test
    public void aFullTankKeepsAStoredFishInStorage() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        FishInfo stored = tank.addFish(103);
        tank.maxTankFish = tank.countActiveFish();
        HeadlessGdx.tapToolFan(game, root, "btn_fish_normal");
        BagDialog bag = HeadlessGdx.find(root, BagDialog.class, d -> true);
        HeadlessGdx.tap(game, HeadlessGdx.button(bag, "tab_house_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.find(bag, FishDetailPanel.class, c -> c.getUserObject() == stored));
        HeadlessGdx.tap(game, HeadlessGdx.button(detail(), "btn_inpusea_normal"));
        assertFalse(stored.isActive());
        assertNotNull(HeadlessGdx.label(root, "水族箱的鱼已经达到最大容量值"));

        // A stored fish has no data of its own yet; it sells for its table price.
        int money = tank.money;
        int price = GameData.getInstance().fishTable.findData(103, 1).sellPrice;
        HeadlessGdx.tap(game, HeadlessGdx.button(bag, "tab_house_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.find(bag, FishDetailPanel.class, c -> c.getUserObject() == stored));
        HeadlessGdx.tap(game, HeadlessGdx.button(detail(), "btn_sell2_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_confirm_normal"));
        assertEquals(money + price, tank.money);
        assertFalse(tank.fishes.contains(stored));
    }

    /**
     * Runs after each test so that the next one starts with no dialog open; the 30 frames let the
     * stage run on before the next tap.
     */
    @After
    public void closeDialogs() {
        ((GameStage) root.getStage()).getMainPanel().hideAllDialogs();
        HeadlessGdx.frames(game, 30);
    }

    /**
     * Finds whichever detail dialog is on the stage at the moment of the call, since each card tap
     * opens its own.
     */
    private static FishDetailDialog detail() {
        return HeadlessGdx.find(root, FishDetailDialog.class, d -> true);
    }
}
