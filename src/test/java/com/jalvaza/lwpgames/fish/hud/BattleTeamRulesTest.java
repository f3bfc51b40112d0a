/*
 * Plays the team dialog of mission 101 against its limits. One extra fish is added and activated,
 * so the list holds three fish while the tank takes only two. Tapping every listed fish fills
 * slots 0 and 1 and leaves the third fish out. Slot 3 is too far ahead to offer an unlock. Slot
 * 2's unlock is confirmed with no diamonds, which changes nothing and then leads to the mall.
 */
package com.jalvaza.lwpgames.fish.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.Mission;
import com.jalvaza.lwpgames.fish.popup.MallPanel;
import com.jalvaza.lwpgames.fish.popup.UnlockDialog;
import com.jalvaza.lwpgames.fish.slider.FishSlot;

/**
 * The team's rules: only as many fish go in as the tank's battle capacity allows; a slot beyond
 * the next tank level cannot be unlocked; unlocking without enough diamonds changes nothing and
 * offers the mall.
 */
public class BattleTeamRulesTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void lockedSlotsTakeNoFishAndAnUnpaidUnlockOffersTheMall() throws Exception {
        FishGame2 game = HeadlessGdx.landscapeAquarium(folder.newFolder());
        EventBus screens = ServiceLocator.getInstance().get(EventBus.class);
        GameData data = GameData.getInstance();
        // The added fish makes the list one longer than the battle capacity of 2, so the overflow
        // can be seen.
        data.tankInfo.addFish(102).activate();
        HeadlessGdx.tap(game, HeadlessGdx.button(screens.getScreen().getRoot(), "ico_map"));
        // The mission's button is found by its Mission user object with id 101 rather than by an
        // image name.
        HeadlessGdx.tap(game, HeadlessGdx.find(screens.getScreen().getRoot(), Actor.class,
                a -> a.getUserObject() instanceof Mission && ((Mission) a.getUserObject()).id == 101));
        FishSelectDialog team = HeadlessGdx.find(screens.getScreen().getRoot(), FishSelectDialog.class, d -> true);
        // The filter leaves out the team's TankSlots so only the listed fish remain.
        FishSlot[] fishes = HeadlessGdx.findAll(team, FishSlot.class, s -> !(s instanceof TankSlot));
        TankSlot[] slots = HeadlessGdx.findAll(team, TankSlot.class, s -> true);
        assertEquals(3, fishes.length);

        // Each fish is tapped in list order; the third finds no free slot because slot 2 is still
        // locked.
        for (FishSlot fish : fishes) {
            HeadlessGdx.tap(game, fish);
        }
        assertTrue(slots[0].isOccupied());
        assertTrue(slots[1].isOccupied());
        assertFalse(slots[2].isOccupied());
        // The third fish is not dimmed, which shows it was never placed.
        assertFalse(fishes[2].isDimmed());

        // a slot two tank levels ahead offers nothing
        HeadlessGdx.tap(game, slots[3]);
        assertNull(HeadlessGdx.find(screens.getScreen().getRoot(), UnlockDialog.class, d -> true));

        HeadlessGdx.tap(game, slots[2]);
        UnlockDialog unlock = HeadlessGdx.find(screens.getScreen().getRoot(), UnlockDialog.class, d -> true);
        // With no diamonds, confirming the unlock is refused: capacity stays 2 and slot 2 can
        // still be unlocked.
        HeadlessGdx.tap(game, HeadlessGdx.button(unlock, "btn_confirm_normal"));
        assertEquals(2, data.tankInfo.vsCapacity);
        assertTrue(slots[2].isUnlockable());
        assertNotNull(HeadlessGdx.label(screens.getScreen().getRoot(), "钻石数量不足"));
        // Confirming the shortage message is what opens the mall.
        HeadlessGdx.tap(game, HeadlessGdx.button(screens.getScreen().getRoot(), "btn_confirm_normal"));
        assertNotNull(HeadlessGdx.find(screens.getScreen().getRoot(), MallPanel.class, m -> true));
    }
}
