/*
 * Builds an aquarium, sets the player's experience, coins and a count of item 1008, then opens the
 * top bar's photo dialog and matches each figure by its exact label text. The chosen values 45,
 * 1234 and 7 differ, so each can only match its own label. The level is compared with tank.level,
 * as the test leaves it unset. The dialog then leads to the shop and, through its second tool, to
 * a spell's unlock.
 */
package com.jalvaza.lwpgames.fish.popup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.dialog.SpellUnlockDialog;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * Player info: the photo button of the top bar shows the player's level, experience, tank,
 * gold and diamonds; the gold row leads to the shop and a locked spell to its unlock.
 */
public class PlayerInfoTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thePhotoShowsThePlayersFiguresAndLeadsOn() throws Exception {
        java.io.File dir = folder.newFolder();
        FishGame2 game = HeadlessGdx.landscapeAquarium(dir);
        GameStage stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
        PlayerProgress tank = GameData.getInstance().tankInfo;
        // Set before the photo tap, so that the dialog, opened afterwards, has these values to
        // show.
        tank.exp = 45;
        tank.money = 1234;
        tank.grantItem(1008, 7);

        HeadlessGdx.tap(game, stage.getMainPanel().getTopBar().photoButton);
        PlayerInfoDialog info = HeadlessGdx.find(stage.getRoot(), PlayerInfoDialog.class, d -> true);
        assertNotNull(HeadlessGdx.label(info, "45%"));
        assertNotNull(HeadlessGdx.label(info, "1234"));
        assertNotNull(HeadlessGdx.label(info, "7"));
        // The tank figure reads as active fish over capacity, for example 3/10, built from the
        // same two fields.
        assertNotNull(HeadlessGdx.label(info, tank.countActiveFish() + "/" + tank.maxTankFish));
        assertNotNull(HeadlessGdx.find(info, Label.class, l -> l.getText().toString().equals(String.valueOf(tank.level))));

        // The gold row's count button opens the shop; closing it must leave the info dialog for
        // the tap on its second tool.
        HeadlessGdx.tap(game, info.goldRow.countButton);
        ShopTabPanel shop = HeadlessGdx.find(stage.getRoot(), ShopTabPanel.class, p -> true);
        assertNotNull(shop);

        HeadlessGdx.tap(game, HeadlessGdx.button(shop, "btn_closed_normal"));
        // The second tool is locked here: its tap closes the info dialog and opens the unlock
        // dialog in its place.
        HeadlessGdx.tap(game, info.secondTool);
        assertNull(HeadlessGdx.find(stage.getRoot(), PlayerInfoDialog.class, d -> true));
        assertNotNull(HeadlessGdx.find(stage.getRoot(), SpellUnlockDialog.class, d -> true));
    }
}
