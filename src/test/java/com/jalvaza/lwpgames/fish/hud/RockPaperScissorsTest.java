/*
 * Drives three rock-paper-scissors rounds through one shared headless aquarium game, tapping and
 * touching the stage as a player would and checking the tank's money, item counts and open panels
 * after each step. The first test reaches the popup through a wandering NPC, and the other two
 * start it with startRockPaperScissors. Outcomes are forced by seeding MathUtils.random with seeds
 * found by seed(). Every test gets its stage from aquarium(), so coins, items and widgets persist
 * from one test to the next.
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

import com.artemis.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.Settings;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.config.ComboTracker;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.popup.MallPanel;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * Rock-paper-scissors: the wandering NPC that floats up through the tank offers the game on
 * its first tap; ten picks, each win paying the tank level times 10, and at the end the streak
 * bonus and the result panel; its rules: the outcome table, picks refused while a round plays,
 * and play-again for 10 diamonds.
 */
public class RockPaperScissorsTest {

    /**
     * A class rule, so one folder serves the single game that aquarium() builds for all tests.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Built lazily by aquarium() and never disposed, so every test plays in the same game and
     * tank.
     */
    static FishGame2 game;

    @Test
    public void theNpcOffersTheGameAndTenPicksPayTheWinsAndTheStreakBonus() throws Exception {
        GameStage stage = aquarium();
        Entity npc = null;
        // Runs one frame at a time, for at most 6000 frames, until some NPC is between y 100 and
        // 500, passes HeadlessGdx.open and has no droppable within 120 units.
        for (int frames = 0; npc == null && frames < 6000; frames++) {
            HeadlessGdx.frames(game, 1);
            for (int i = 0; i < ResourceRegistry.npcTag.size(); i++) {
                Point p = ResourceRegistry.velocityFamily.get(ResourceRegistry.npcTag.get(i));
                // The ternary keeps the earlier candidate when this one fails, so once an NPC is
                // chosen it stays chosen.
                npc = p.y > 100 && p.y < 500 && HeadlessGdx.open(stage, p.x, p.y) && noDropNear(p) ? ResourceRegistry.npcTag.get(i) : npc;
            }
        }
        Point p = ResourceRegistry.velocityFamily.get(npc);
        // The input multiplexer takes screen coordinates, so the NPC's stage position is converted
        // first.
        Vector2 at = stage.stageToScreenCoordinates(new Vector2(p.x, p.y));
        stage.getInputMultiplexer().touchDown((int) at.x, (int) at.y, 0, 0);
        stage.getInputMultiplexer().touchUp((int) at.x, (int) at.y, 0, 0);
        HeadlessGdx.frames(game, 30);
        // After 30 frames the tapped NPC must have left npcTag.
        assertFalse(ResourceRegistry.npcTag.contains(npc));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        RockPaperScissorsPopup popup = HeadlessGdx.find(stage.getRoot(), RockPaperScissorsPopup.class, x -> true);
        assertNotNull(popup);

        PlayerProgress tank = GameData.getInstance().tankInfo;
        long money = tank.money;
        int wins = 0;
        // All ten picks are the same hand, and a win is counted when the result image shows the
        // win drawable.
        for (int i = 0; i < 10; i++) {
            HeadlessGdx.tap(game, popup.playerTable2);
            // The identity check relies on the skin returning the same drawable object for a name.
            if (popup.resultImage.getDrawable() == drawable("pic_result_win")) {
                wins++;
            }
        }
        HeadlessGdx.frames(game, 30);
        ComboTracker tracker = ServiceLocator.getInstance().get(ComboTracker.class);
        assertEquals(wins, tracker.getHits());
        // Each win pays level times 10, plus the tracker's streak earnings; at level 3 with 4 wins
        // and 50 earned, money rises by 120 + 50.
        assertEquals(money + wins * tank.level * 10 + tracker.getEarnings(), tank.money);
        assertFalse(popup.hasParent());
        ResultDialog result = HeadlessGdx.find(stage.getRoot(), ResultDialog.class, x -> true);
        assertEquals(String.format("胜利  %d局", wins), result.winLabel.getText().toString());
        HeadlessGdx.tap(game, HeadlessGdx.button(result, "btn_exit2_normal"));
        assertFalse(result.hasParent());
    }

    @Test
    public void eachRollShowsAnOpponentHandThatFitsItAndOnlyAWinPays() throws Exception {
        GameStage stage = aquarium();
        // Starts the game directly instead of waiting for an NPC.
        stage.startRockPaperScissors();
        RockPaperScissorsPopup popup = HeadlessGdx.find(stage.getRoot(), RockPaperScissorsPopup.class, x -> true);
        PlayerProgress tank = GameData.getInstance().tankInfo;
        Table[] tables = {popup.playerTable1, popup.playerTable2, popup.playerTable3};
        // Per hand: the opponent's hand on a win, a draw and a loss.
        String[][] opponent = {
                {"pic_hand3", "pic_hand1", "pic_hand2"},
                {"pic_hand1", "pic_hand2", "pic_hand3"},
                {"pic_hand2", "pic_hand3", "pic_hand1"}};
        // Indexed by outcome, in the same order as the columns of opponent and the entries of
        // seeds.
        String[] results = {"pic_result_win", "pic_result_draw", "pic_result_lost"};
        // The roll of 1..100: up to 40 wins, up to 70 draws, the rest loses.
        long[] seeds = {seed(1, 40), seed(41, 70), seed(71, 100)};
        for (int t = 0; t < 3; t++) {
            String hand = tables[t].getUserObject().toString();
            for (int outcome = 0; outcome < 3; outcome++) {
                long money = tank.money;
                // Seeding just before the pick makes the popup's next roll land in the chosen
                // outcome's range.
                MathUtils.random.setSeed(seeds[outcome]);
                pick(tables[t]);
                // The hand's user object ends in its number, so a hand ending in "2" reads row 1.
                int row = Integer.parseInt(hand.substring(hand.length() - 1)) - 1;
                assertSame(drawable(opponent[row][outcome]), popup.opponentHandContainer.getActor().getDrawable());
                assertSame(drawable(results[outcome]), popup.resultImage.getDrawable());
                assertEquals(money + (outcome == 0 ? tank.level * 10 : 0), tank.money);
                // Lets the round finish, since a pick made while a round plays is refused.
                HeadlessGdx.frames(game, 30);
            }
        }
        // Nine of the ten attempts were used above.
        assertEquals(1, popup.remainingAttempts);

        pick(popup.playerTable1);
        // Comes with no frame after the previous pick, so it falls inside that round and the count
        // stays 0.
        pick(popup.playerTable2);
        assertEquals(0, popup.remainingAttempts);
        assertNotNull(HeadlessGdx.find(stage.getRoot(), MessageTipPanel.class, x -> true));
        HeadlessGdx.frames(game, 30);
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_exit2_normal"));
    }

    @Test
    public void playingAgainCostsTenDiamondsAndWithoutThemOffersTheMall() throws Exception {
        GameStage stage = aquarium();
        stage.startRockPaperScissors();
        RockPaperScissorsPopup popup = HeadlessGdx.find(stage.getRoot(), RockPaperScissorsPopup.class, x -> true);
        HeadlessGdx.tap(game, popup.playerTable1);
        // One pick, then exit, replaces the popup with the result dialog.
        HeadlessGdx.tap(game, HeadlessGdx.button(popup, "btn_exit2_normal"));
        ResultDialog result = HeadlessGdx.find(stage.getRoot(), ResultDialog.class, x -> true);
        assertFalse(popup.hasParent());

        PlayerProgress tank = GameData.getInstance().tankInfo;
        // Empties item 1008 by the amount getTicketCount reports, then gives 9, one short of the
        // 10 a replay costs.
        tank.consumeItem(1008, tank.getTicketCount());
        tank.addItem(1008, 9);
        HeadlessGdx.tap(game, HeadlessGdx.button(result, "btn_playagain2_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        HeadlessGdx.frames(game, 30);
        // With only 9, the confirmed replay spends nothing and the popup stays closed.
        assertEquals(9, tank.getTicketCount());
        assertFalse(popup.hasParent());
        // Confirming the shortage message opens the mall.
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        MallPanel mall = HeadlessGdx.find(stage.getRoot(), MallPanel.class, x -> true);
        assertNotNull(mall);

        mall.hide();
        HeadlessGdx.frames(game, 30);
        // Exactly 10 now, so the replay below can spend them all.
        tank.addItem(1008, 1);
        HeadlessGdx.tap(game, HeadlessGdx.button(result, "btn_playagain2_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "btn_confirm_normal"));
        assertEquals(0, tank.getTicketCount());
        assertFalse(result.hasParent());
        assertTrue(popup.hasParent());
        // A replay starts with the full ten attempts.
        assertEquals(10, popup.remainingAttempts);
        HeadlessGdx.tap(game, HeadlessGdx.button(popup, "btn_exit2_normal"));
        HeadlessGdx.tap(game, HeadlessGdx.button(result, "btn_exit2_normal"));
    }

    /**
     * Synchronized so only one game is created; the guide is marked fed before the aquarium
     * starts, so no tutorial covers the stage.
     */
    static synchronized GameStage aquarium() throws Exception {
        if (game == null) {
            java.io.File dir = folder.newFolder();
            // A player past the first feeding guide.
            HeadlessGdx.start(dir);
            Settings.setGuideFed(true);
            game = HeadlessGdx.aquarium(dir);
        }
        return (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
    }

    static boolean noDropNear(Point p) {
        for (int i = 0; i < ResourceRegistry.dropableTag.size(); i++) {
            Point q = ResourceRegistry.velocityFamily.get(ResourceRegistry.dropableTag.get(i));
            // Keeps the NPC tap away from droppables, since a tap within 120 units could land on
            // one.
            if (Vector2.dst(p.x, p.y, q.x, q.y) < 120) {
                return false;
            }
        }
        return true;
    }

    static Object drawable(String name) {
        return ServiceLocator.getInstance().get(TextureAssets.class).getSkin().getDrawable(name);
    }

    /**
     * A seed with which MathUtils.random(1, 100) next rolls between from and to.
     */
    static long seed(int from, int to) {
        // Searches upward from seed 1; 1 + nextInt(100) on a fresh RandomXS128 gives the same
        // first roll as MathUtils.random(1, 100) after setSeed.
        for (long seed = 1; ; seed++) {
            int roll = 1 + new RandomXS128(seed).nextInt(100);
            if (roll >= from && roll <= to) {
                return seed;
            }
        }
    }

    /**
     * A finger picks the hand: down and up on it, with no frame after.
     */
    static void pick(Actor hand) {
        Stage stage = hand.getStage();
        // Takes the hand's centre into stage and then screen coordinates, as touchDown expects.
        Vector2 at = stage.stageToScreenCoordinates(hand.localToStageCoordinates(new Vector2(hand.getWidth() / 2, hand.getHeight() / 2)));
        stage.touchDown((int) at.x, (int) at.y, 0, 0);
        // No frames run after the touch, so a following pick arrives while this round is still
        // playing.
        stage.touchUp((int) at.x, (int) at.y, 0, 0);
    }
}
