/*
 * Opens mission 101's team dialog in a fresh aquarium, which lists two fish and eight slots. It
 * places a fish and takes it out again, watching the start button follow whether the team is
 * empty. It then grants exactly 10 of item 1008 and unlocks slot 2, which raises the battle
 * capacity from 2 to 3 and moves the unlockable mark to slot 3. Finally one fish is sent in, and
 * the test checks that the battle's only defender is that fish.
 */
package com.jalvaza.lwpgames.fish.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.Mission;
import com.jalvaza.lwpgames.fish.popup.UnlockDialog;
import com.jalvaza.lwpgames.fish.slider.FishSlot;

/**
 * The battle team: a mission's level button opens the team dialog; a listed fish goes into
 * the first free slot and start (1009) sends the fish in the slots to defend. The slot that the
 * next tank level opens can be unlocked at once for diamonds.
 */
public class BattleTeamTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theChosenFishDefendAndASlotUnlocksForDiamonds() throws Exception {
        FishGame2 game = HeadlessGdx.landscapeAquarium(folder.newFolder());
        EventBus screens = ServiceLocator.getInstance().get(EventBus.class);
        GameData data = GameData.getInstance();
        HeadlessGdx.tap(game, HeadlessGdx.button(screens.getScreen().getRoot(), "ico_map"));
        HeadlessGdx.tap(game, HeadlessGdx.find(screens.getScreen().getRoot(), Actor.class,
                a -> a.getUserObject() instanceof Mission && ((Mission) a.getUserObject()).id == 101));
        FishSelectDialog team = HeadlessGdx.find(screens.getScreen().getRoot(), FishSelectDialog.class, d -> true);
        assertNotNull(team);
        // An empty team cannot start, so the start button begins disabled.
        assertTrue(team.startButton.isDisabled());

        FishSlot[] fishes = HeadlessGdx.findAll(team, FishSlot.class, s -> !(s instanceof TankSlot));
        TankSlot[] slots = HeadlessGdx.findAll(team, TankSlot.class, s -> true);
        assertEquals(2, fishes.length);
        // Eight slots are shown even though only the first two can take fish yet.
        assertEquals(8, slots.length);
        HeadlessGdx.tap(game, fishes[0]);
        // The slot shares the fish's user object, so the same fish is checked, not a copy.
        assertSame(fishes[0].getUserObject(), slots[0].getUserObject());
        assertFalse(team.startButton.isDisabled());
        // a tap on a filled slot takes the fish out again
        HeadlessGdx.tap(game, slots[0]);
        assertFalse(slots[0].isOccupied());
        // Emptying the team disables start again.
        assertTrue(team.startButton.isDisabled());

        // the third slot opens with tank level 2: 10 diamonds
        assertTrue(slots[2].isUnlockable());
        // Only one slot ahead of the capacity can be unlocked; slot 3 waits until slot 2 is
        // bought.
        assertFalse(slots[3].isUnlockable());
        // Granting exactly the price makes the later zero diamond count prove that the unlock cost
        // 10.
        data.tankInfo.grantItem(1008, 10);
        HeadlessGdx.tap(game, slots[2]);
        UnlockDialog unlock = HeadlessGdx.find(screens.getScreen().getRoot(), UnlockDialog.class, d -> true);
        assertNotNull(HeadlessGdx.label(unlock, "10"));
        HeadlessGdx.tap(game, HeadlessGdx.button(unlock, "btn_confirm_normal"));
        assertEquals(3, data.tankInfo.vsCapacity);
        assertEquals(0, data.tankInfo.getDiamonds());
        assertFalse(slots[2].isUnlockable());
        // After the purchase the unlockable mark moves from slot 2 to slot 3.
        assertTrue(slots[3].isUnlockable());

        // Slot 0 was emptied earlier, so this fish goes back into the first free slot and is the
        // only fish in the team.
        HeadlessGdx.tap(game, fishes[1]);
        HeadlessGdx.tap(game, team.startButton);
        // The guide is skipped before the state is read, so the check sees the battle itself.
        HeadlessGdx.skipGuide(game);
        assertTrue(game.getGameState().isStart());
        assertEquals(1, ResourceRegistry.defenderTag.size());
        // The one defender's owner is the very fish that was placed.
        assertSame(fishes[1].getUserObject(), ResourceRegistry.animationFamily.get(ResourceRegistry.defenderTag.get(0)).owner);
    }
}
