package com.jalvaza.lwpgames.fish.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import com.jalvaza.lwpgames.fish.Settings;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.popup.ItemPurchaseDialog;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.jalvaza.lwpgames.fish.ui2.FoodBar;
import com.jalvaza.lwpgames.fish.ui2.FoodButton2;

/**
 * Feeding: the toggle fans out the tools, the food button opens the food bar, a food chosen
 * there drops where the tank is tapped (or keeps dropping while the finger is held) and leaves
 * the bag; the fish swim to it and eat it, gaining energy. The drug heals the fish that eats it.
 */
public class FeedTest {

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
    public void aChosenFoodDropsWhereTappedAndAFishEatsItAndTheDrugHeals() throws Exception {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        // Some of every food (none at 0 calls up the item guide) and two drugs.
        tank.grantItem(1004, 5);
        tank.grantItem(1061, 2);
        FishInfo fish = tank.fishes.get(0);
        float energy0 = fish.energy, energy1 = tank.fishes.get(1).energy;

        choose(ItemType.WORM);
        assertSame(ItemType.WORM, stage.getMainPanel().getSelectedItem());
        int worms = tank.getCount(1002);
        Entity worm = tapTank();
        assertNotNull(worm);
        assertSame(ItemType.WORM, ResourceRegistry.positionFamily.get(worm).voice);
        assertEquals(worms - 1, tank.getCount(1002));
        for (int i = 0; i < 3000 && worm.isActive(); i++) {
            HeadlessGdx.frames(game, 1);
        }
        // The fish's energy shows the meal at the next feeding pass (every second).
        HeadlessGdx.frames(game, 60);
        assertTrue("a fish ate the worm", fish.energy > energy0 || tank.fishes.get(1).energy > energy1);

        // A long press keeps dropping the food, one every 0.1 s.
        Vector3 screen = emptySpot();
        InputProcessor input = stage.getInputMultiplexer();
        input.touchDown((int) screen.x, (int) screen.y, 0, 0);
        HeadlessGdx.frames(game, 5);
        Thread.sleep(600);
        HeadlessGdx.frames(game, 30);
        input.touchUp((int) screen.x, (int) screen.y, 0, 0);
        assertTrue(tank.getCount(1002) <= worms - 4);

        fish.hp = fish.maxHp / 2;
        choose(ItemType.DRUG);
        Entity drug = tapTank();
        assertEquals(1, tank.getCount(1061));
        for (int i = 0; i < 3000 && drug.isActive(); i++) {
            HeadlessGdx.frames(game, 1);
        }
        assertEquals(fish.maxHp, fish.hp);
    }

    /**
     * Nothing drops without stock. The first time the food bar shows a food at 0, the guide frames
     * that food alone and says so; the tap on it offers it for sale and ends the guide for good.
     * Only a sick fish goes for the drug.
     */
    @Test
    public void foodNeedsStockAndOnlyTheSickTakeTheDrug() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        tank.consumeItem(1004, tank.getCount(1004));
        openFoodBar();
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "This food has run out. Tap it to buy more."));
        HeadlessGdx.skipGuide(game);
        FoodBar bar = HeadlessGdx.find(stage.getMainPanel(), FoodBar.class, b -> true);
        HeadlessGdx.tap(game, HeadlessGdx.find(bar, FoodButton2.class, b -> b.getUserObject() == ItemType.PEARL));
        ItemPurchaseDialog buy = HeadlessGdx.find(stage.getRoot(), ItemPurchaseDialog.class, d -> true);
        assertNotNull(buy);
        assertFalse(stage.getState().hasParent());
        assertTrue(Settings.isTipPurchaseFood());
        HeadlessGdx.tap(game, HeadlessGdx.button(buy, "btn_closed_normal"));
        assertNull(tapTank());
        assertEquals(0, tank.getCount(1004));

        tank.grantItem(1061, 1);
        FishInfo sick = tank.fishes.get(1);
        sick.hp = 1;
        choose(ItemType.DRUG);
        Entity drug = tapTank();
        assertNotNull(drug);
        for (int i = 0; i < ResourceRegistry.fishTag.size(); i++) {
            Entity fish = ResourceRegistry.fishTag.get(i);
            boolean goes = ResourceRegistry.healthFamily.get(fish).owner == drug;
            assertEquals(ResourceRegistry.animationFamily.get(fish).owner == sick, goes);
        }
    }

    /**
     * Opens the food bar from the tool fan and picks the food.
     */
    private static void choose(ItemType food) {
        openFoodBar();
        FoodBar bar = HeadlessGdx.find(stage.getMainPanel(), FoodBar.class, b -> true);
        assertNotNull(bar);
        HeadlessGdx.tap(game, HeadlessGdx.find(bar, FoodButton2.class, b -> b.getUserObject() == food));
    }

    /**
     * Opens the food bar from the tool fan.
     */
    private static void openFoodBar() {
        // The tool fan folds up when the tank is touched; let it finish.
        HeadlessGdx.frames(game, 30);
        if (!stage.getMainPanel().getToolbar().isExpanded()) {
            HeadlessGdx.tap(game, HeadlessGdx.button(stage.getMainPanel().getToolbar(), "btn_toggle_normal"));
        }
        if (stage.getMainPanel().getSelectedItem() != null) {
            // A food already chosen: the food button puts it away first.
            HeadlessGdx.tap(game, HeadlessGdx.find(stage.getMainPanel().getToolbar(), FoodButton2.class, b -> true));
        }
        HeadlessGdx.tap(game, HeadlessGdx.find(stage.getMainPanel().getToolbar(), FoodButton2.class, b -> true));
    }

    /**
     * Taps an empty spot of the tank; the food entity dropped there, if any.
     */
    private static Entity tapTank() {
        Vector3 screen = emptySpot();
        java.util.Set<Entity> before = new java.util.HashSet<Entity>();
        for (int i = 0; i < ResourceRegistry.dropableTag.size(); i++) {
            before.add(ResourceRegistry.dropableTag.get(i));
        }
        InputProcessor input = stage.getInputMultiplexer();
        input.touchDown((int) screen.x, (int) screen.y, 0, 0);
        input.touchUp((int) screen.x, (int) screen.y, 0, 0);
        Entity dropped = null;
        for (int i = 0; i < ResourceRegistry.dropableTag.size(); i++) {
            if (!before.contains(ResourceRegistry.dropableTag.get(i))) {
                dropped = ResourceRegistry.dropableTag.get(i);
            }
        }
        HeadlessGdx.frames(game, 1);
        return dropped;
    }

    /**
     * A screen point of the tank with no HUD control, fish or drop under it.
     */
    private static Vector3 emptySpot() {
        for (float y = 500; y > 100; y -= 50) {
            for (float x = 300; x < 1100; x += 60) {
                if (free(x, y)) {
                    return toScreen(x, y);
                }
            }
        }
        throw new AssertionError("no free spot");
    }

    private static boolean free(float x, float y) {
        if (!HeadlessGdx.open(stage, x, y)) {
            return false;
        }
        for (int i = 0; i < ResourceRegistry.fishTag.size(); i++) {
            Point at = ResourceRegistry.velocityFamily.get(ResourceRegistry.fishTag.get(i));
            if (Math.abs(at.x - x) < 150 && Math.abs(at.y - y) < 150) {
                return false;
            }
        }
        for (int i = 0; i < ResourceRegistry.dropableTag.size(); i++) {
            Point at = ResourceRegistry.velocityFamily.get(ResourceRegistry.dropableTag.get(i));
            if (Math.abs(at.x - x) < 80 && Math.abs(at.y - y) < 80) {
                return false;
            }
        }
        return true;
    }

    private static Vector3 toScreen(float x, float y) {
        Vector3 screen = stage.getCamera().project(new Vector3(x, y, 0));
        screen.y = Gdx.graphics.getHeight() - screen.y;
        return screen;
    }
}
