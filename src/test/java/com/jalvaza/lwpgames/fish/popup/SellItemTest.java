/*
 * Drives the bag's sell flow with taps on one headless aquarium, built once for the class and
 * shared by both tests, so each test reads its starting coins and quantities before acting instead
 * of assuming them. The open helper goes through the tool fan to the bag's tools tab and taps a
 * stack. The stack helper finds a stack's entry by the InventoryItem on its first child. After
 * each test, closeDialogs hides every dialog, so the next test starts from the main screen.
 */
package com.jalvaza.lwpgames.fish.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.InventoryItem;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * Selling items: the bag's tools tab lists the stacks; a stack opens the sell dialog, whose
 * slider picks how many, and the sell button, once confirmed, pays the item's price for each.
 */
public class SellItemTest {

    /**
     * The rule makes the folder the aquarium is built in, and deletes it after the class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shared by both tests and by the helpers; set once in aquarium().
     */
    static FishGame2 game;
    static Group root;

    @BeforeClass
    public static void aquarium() throws Exception {
        File dir = folder.newFolder();
        game = HeadlessGdx.landscapeAquarium(dir);
        // The current screen from the EventBus is the GameStage, and every lookup in this class
        // searches under its root.
        root = ((GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen()).getRoot();
    }

    @Test
    public void partOfAStackIsSoldForItsPrice() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        int owned = tank.getItemQuantity(1001);
        int money = tank.money;
        int price = GameData.getInstance().itemTable.getItem(1001).sellPrice;
        SellDialog dialog = open(1001);

        Slider slider = HeadlessGdx.find(dialog, Slider.class, s -> true);
        // A tap on the slider moves its knob. The check below only needs the value to land
        // strictly between 0 and the owned count, so at least two of item 1001 must be owned.
        HeadlessGdx.tap(game, slider);
        int count = (int) slider.getValue();
        assertTrue(count > 0 && count < owned);
        HeadlessGdx.tap(game, HeadlessGdx.button(dialog, "btn_sell_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_confirm_normal"));
        // Each unit sold pays the table's sellPrice: with a price of 5 and a count of 3, money
        // rises by 15.
        assertEquals(money + price * count, tank.money);
        assertEquals(owned - count, tank.getItemQuantity(1001));
        // The toast must match exactly, with the total price * count written into its text.
        assertNotNull(HeadlessGdx.label(root, "成功出售,获得" + price * count + "金币"));
        // Because count < owned, the stack is still there and its label shows what is left.
        assertNotNull(HeadlessGdx.label(stack(1001), String.valueOf(owned - count)));
    }

    /**
     * Selling none asks nothing and sells nothing; diamonds (1008) are not for sale in the bag.
     */
    @Test
    public void noneIsNotSoldAndDiamondsAreNotListed() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        // The diamonds are granted first, so that a null from stack(1008) means they are not
        // listed, not that none are owned.
        tank.grantItem(1008, 5);
        int owned = tank.getItemQuantity(1002);
        int money = tank.money;
        SellDialog dialog = open(1002);
        assertNull(stack(1008));

        // The slider is left untouched here, and this test relies on that meaning a count of zero.
        HeadlessGdx.tap(game, HeadlessGdx.button(dialog, "btn_sell_normal"));
        assertNull(HeadlessGdx.label(root, "是否确认卖出?"));
        assertEquals(money, tank.money);
        assertEquals(owned, tank.getItemQuantity(1002));
    }

    @After
    public void closeDialogs() {
        ((GameStage) root.getStage()).getMainPanel().hideAllDialogs();
        // The 30 frames let the hiding play out before the next test searches the stage.
        HeadlessGdx.frames(game, 30);
    }

    /**
     * Opens the bag on its tools tab and taps the stack of that item.
     */
    private static SellDialog open(int item) {
        // Opens the tool fan and taps its fish button, which shows the bag.
        HeadlessGdx.tapToolFan(game, root, "btn_fish_normal");
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "tab_tools_normal"));
        // The tap goes to the actor inside the stack that carries the InventoryItem, not to the
        // stack group itself.
        HeadlessGdx.tap(game, HeadlessGdx.find(stack(item), Actor.class,
                a -> a.getUserObject() instanceof InventoryItem));
        return HeadlessGdx.find(root, SellDialog.class, d -> true);
    }

    /**
     * The bag's entry for the stack of that item, or null.
     */
    private static Group stack(int item) {
        // Searches only inside the BagDialog. The size check keeps first() off groups with no
        // children.
        return HeadlessGdx.find(HeadlessGdx.find(root, BagDialog.class, d -> true), Group.class,
                g -> g.getChildren().size > 0 && g.getChildren().first().getUserObject() instanceof InventoryItem
                        && ((InventoryItem) g.getChildren().first().getUserObject()).itemType == item);
    }
}
