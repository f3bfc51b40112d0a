/*
 * Exercises the shop through taps on one headless aquarium shared by all three tests. Each test
 * first sets the coins, diamonds and tank room it needs, and some tests call closeDialogs in the
 * middle to start a new step from the main screen. The shop helper locates the open ShopTabPanel.
 * The card helper finds a store card by its StoreItemInfo id and scrolls the row when the card
 * sits near an edge. The fish helper looks a bought fish up in the player's fish list. Expected
 * coin totals follow from prices that the assertions fix: fish 104 costs 600, food 1002 costs 20 a
 * piece, and card 4001 trades 10 diamonds for 1000 coins.
 */
package com.jalvaza.lwpgames.fish.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.popup.MallPanel;
import com.jalvaza.lwpgames.fish.popup.ShopTabPanel;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * The shop: the shop button of the tool fan opens it on the fish; a fish is bought with coins
 * and swims in the tank; the food tab sells food by the piece and the money tab sells coins for
 * diamonds.
 */
public class ShopTest {

    /**
     * The rule makes the folder for the aquarium and removes it after the class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Built once in aquarium() and used by every test and helper.
     */
    static FishGame2 game;
    static Group root;

    @BeforeClass
    public static void aquarium() throws Exception {
        File dir = folder.newFolder();
        game = HeadlessGdx.landscapeAquarium(dir);
        root = ((GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen()).getRoot();
    }

    @Test
    public void aFishFoodAndCoinsAreBought() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        // Leaves room for exactly one more fish, so this purchase goes into the tank rather than
        // into storage.
        tank.maxTankFish = tank.countActiveFish() + 1;
        tank.money = 1000;
        // Counts the fish entities now swimming, so the purchase can be seen as one more.
        int swimming = ResourceRegistry.fishTag.size();
        HeadlessGdx.tapToolFan(game, root, "btn_shop_normal");
        HeadlessGdx.tap(game, card(104));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_goumaijibi_normal"));
        // 1000 - 600: the price of fish 104 in coins.
        assertEquals(400, tank.money);
        assertTrue(fish(104).isActive());
        assertEquals(swimming + 1, ResourceRegistry.fishTag.size());
        HeadlessGdx.tap(game, HeadlessGdx.label(root, "购买成功,鱼已放入水族箱."));

        HeadlessGdx.tap(game, HeadlessGdx.button(shop(), "tab_food_normal"));
        int worms = tank.getItemQuantity(1002);
        HeadlessGdx.tap(game, card(1002));
        // btn_add raises the amount from one to two pieces.
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_add_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_buy_normal"));
        assertEquals(worms + 2, tank.getItemQuantity(1002));
        // Two pieces at 20 each: 400 - 40 = 360.
        assertEquals(400 - 2 * 20, tank.money);
        assertNotNull(HeadlessGdx.label(root, "购买成功"));

        int diamonds = tank.getItemQuantity(1008);
        // Exactly the 10 diamonds that card 4001 costs, so the count returns to its earlier value
        // after the buy.
        tank.grantItem(1008, 10);
        HeadlessGdx.tap(game, HeadlessGdx.button(shop(), "tab_money_normal"));
        HeadlessGdx.tap(game, card(4001));
        assertNotNull(HeadlessGdx.label(root, "是否支付10钻石购买"));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_confirm_normal"));
        // 360 left from the food, plus the card's 1000 coins.
        assertEquals(360 + 1000, tank.money);
        assertEquals(diamonds, tank.getItemQuantity(1008));
    }

    /**
     * Short of coins the shop turns to its money tab, short of diamonds it opens the mall, food
     * the player cannot pay for cannot be bought, and a fish bought into a full tank goes to
     * storage once the player agrees.
     */
    @Test
    public void shortOfMoneyTheShopOffersMoreAndAFullTankStoresTheFish() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        // 100 coins is short of fish 110's price, and every diamond is removed so the diamond path
        // is short too.
        tank.money = 100;
        tank.consumeItem(1008, tank.getItemQuantity(1008));
        HeadlessGdx.tapToolFan(game, root, "btn_shop_normal");
        HeadlessGdx.tap(game, HeadlessGdx.button(shop(), "tab_fishes_normal"));
        HeadlessGdx.tap(game, card(110));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_goumaijibi_normal"));
        assertNotNull(HeadlessGdx.label(root, "金币数量不足,是否前往购买?"));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_confirm_normal"));
        // Confirming the coin warning switches the shop to its money tab, where card 4001 is
        // shown.
        assertNotNull(card(4001));
        assertFalse(tank.hasFishOfKind(110));

        // Goes back to the fish tab, because the money tab is now showing.
        HeadlessGdx.tap(game, HeadlessGdx.button(shop(), "tab_fishes_normal"));
        HeadlessGdx.tap(game, card(110));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_goumaizuanshi_normal"));
        assertNotNull(HeadlessGdx.label(root, "钻石数量不足,是否前往购买?"));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_confirm_normal"));
        assertNotNull(HeadlessGdx.find(root, MallPanel.class, m -> true));
        assertFalse(tank.hasFishOfKind(110));
        // Called directly so the mall and shop are hidden before the next step opens the shop
        // again.
        closeDialogs();

        // 10 coins is less than one piece at 20, so the buy changes neither the worms nor the
        // coins.
        tank.money = 10;
        HeadlessGdx.tapToolFan(game, root, "btn_shop_normal");
        HeadlessGdx.tap(game, HeadlessGdx.button(shop(), "tab_food_normal"));
        int worms = tank.getItemQuantity(1002);
        HeadlessGdx.tap(game, card(1002));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_buy_normal"));
        assertEquals(worms, tank.getItemQuantity(1002));
        assertEquals(10, tank.money);
        closeDialogs();

        tank.money = 1000;
        // The tank is now full, so this buy goes to storage once confirmed.
        tank.maxTankFish = tank.countActiveFish();
        HeadlessGdx.tapToolFan(game, root, "btn_shop_normal");
        HeadlessGdx.tap(game, HeadlessGdx.button(shop(), "tab_fishes_normal"));
        HeadlessGdx.tap(game, card(110));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_goumaijibi_normal"));
        assertNotNull(HeadlessGdx.label(root, "鱼缸已满，购买后将放入仓库。"));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_confirm_normal"));
        // A stored fish is owned but not active.
        assertFalse(fish(110).isActive());
        // 1000 - 1000: fish 110 costs all 1000 coins.
        assertEquals(0, tank.money);
        assertNotNull(HeadlessGdx.label(root, "购买成功,鱼已放入仓库."));
    }

    /**
     * Fish 111 waits on mission 101: until it is passed the coin button is off and only diamonds
     * buy it; once it is passed the coin button answers, but the fish is sold only once.
     */
    @Test
    public void aMissionFishCostsDiamondsUntilItsMissionIsPassedAndIsSoldOnce() {
        PlayerProgress tank = GameData.getInstance().tankInfo;
        tank.maxTankFish = tank.countActiveFish() + 1;
        tank.money = 5000;
        tank.consumeItem(1008, tank.getItemQuantity(1008));
        // Exactly 20 diamonds; the count falling to 0 below shows that fish 111 costs 20.
        tank.grantItem(1008, 20);
        HeadlessGdx.tapToolFan(game, root, "btn_shop_normal");
        HeadlessGdx.tap(game, HeadlessGdx.button(shop(), "tab_fishes_normal"));
        HeadlessGdx.tap(game, card(111));
        assertNotNull(HeadlessGdx.label(root, "通过副本第"));
        // While mission 101 is not passed, the coin button does nothing: no coins leave and no
        // fish is added.
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_goumaijibi_normal"));
        assertFalse(tank.hasFishOfKind(111));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_goumaizuanshi_normal"));
        assertTrue(fish(111).isActive());
        assertEquals(0, tank.getItemQuantity(1008));
        assertEquals(5000, tank.money);
        HeadlessGdx.tap(game, HeadlessGdx.label(root, "购买成功,鱼已放入水族箱."));
        // The shop's own close button, so the next tool-fan tap opens a fresh shop on its fish
        // tab.
        HeadlessGdx.tap(game, HeadlessGdx.button(shop(), "btn_closed_normal"));

        // Records a best of 3 for mission 101, which the shop then counts as passed.
        GameData.getInstance().dungeonInfo.putMax(101, 3);
        HeadlessGdx.tapToolFan(game, root, "btn_shop_normal");
        HeadlessGdx.tap(game, card(111));
        HeadlessGdx.tap(game, HeadlessGdx.button(root, "btn_goumaijibi_normal"));
        // The fish is already owned, so even the now-working coin button refuses, and the money
        // stays at 5000.
        assertNotNull(HeadlessGdx.label(root, "限购一条,你已经拥有此品种的鱼."));
        assertEquals(5000, tank.money);
    }

    @After
    public void closeDialogs() {
        ((GameStage) root.getStage()).getMainPanel().hideAllDialogs();
        // Frames let the hidden dialogs go before the next test searches the root.
        HeadlessGdx.frames(game, 30);
    }

    private static ShopTabPanel shop() {
        // Returns the first ShopTabPanel found under the root.
        return HeadlessGdx.find(root, ShopTabPanel.class, d -> true);
    }

    /**
     * The shop's card of that store item, the fish row dragged until the card is on the screen.
     */
    private static Actor card(int id) {
        Actor card = HeadlessGdx.find(shop(), Actor.class,
                a -> a.getUserObject() instanceof StoreItemInfo && ((StoreItemInfo) a.getUserObject()).id == id);
        // The card's horizontal center in stage coordinates.
        float x = card.localToStageCoordinates(new Vector2(card.getWidth() / 2, 0)).x;
        // Near either edge, the row is dragged by the distance from that center to the middle of
        // the stage. On a 1280-wide stage, a card centered at 1250 is dragged by 640 - 1250 =
        // -610. The same actor is returned, so a later tap uses its moved position.
        if (x < 100 || x > root.getStage().getWidth() - 100) {
            HeadlessGdx.drag(game, HeadlessGdx.find(shop(), ScrollPane.class, s -> true),
                    root.getStage().getWidth() / 2 - x, 0);
        }
        return card;
    }

    private static FishInfo fish(int type) {
        // Linear scan of the player's fish; returns the first with that type, or null if none
        // matches.
        for (FishInfo fish : GameData.getInstance().tankInfo.fishes) {
            if (fish.type == type) {
                return fish;
            }
        }
        return null;
    }
}
