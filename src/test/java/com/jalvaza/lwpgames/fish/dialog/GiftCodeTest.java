package com.jalvaza.lwpgames.fish.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.HeadlessGdx;
import com.jalvaza.lwpgames.fish.KeyCodes;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * The gift code: the gift button opens the code dialog; a wrong code pays nothing, a valid
 * one (in any letter case) pays the newcomer pack once and the gift button goes.
 */
public class GiftCodeTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    static GameStage stage;

    @Test
    public void aValidCodePaysTheNewcomerPackOnceAndAWrongOneNothing() throws Exception {
        java.io.File dir = folder.newFolder();
        FishGame2 game = HeadlessGdx.landscapeAquarium(dir);
        stage = (GameStage) ServiceLocator.getInstance().get(EventBus.class).getScreen();
        PlayerProgress tank = GameData.getInstance().tankInfo;
        int money = tank.money;
        int diamonds = tank.getItemQuantity(1008);

        HeadlessGdx.tap(game, HeadlessGdx.button(stage.getRoot(), "ico_gift"));
        GiftCodeDialog dialog = HeadlessGdx.find(stage.getRoot(), GiftCodeDialog.class, d -> true);
        type(game, dialog, "ABCDEFGH");
        Actor activate = HeadlessGdx.button(dialog, "btn_activation_normal");
        HeadlessGdx.tap(game, activate);
        assertNotNull(HeadlessGdx.label(stage.getRoot(), "礼包激活码不正确."));
        assertEquals(money, tank.money);

        type(game, dialog, KeyCodes.blockedSet.iterator().next().toLowerCase());
        // A double tap: the second lands while the dialog fades out, and pays nothing more.
        Vector2 at = stage.stageToScreenCoordinates(activate.localToStageCoordinates(new Vector2(10, 10)));
        for (int i = 0; i < 2; i++) {
            stage.touchDown((int) at.x, (int) at.y, 0, 0);
            stage.touchUp((int) at.x, (int) at.y, 0, 0);
        }
        HeadlessGdx.frames(game, 30);
        assertEquals(money + 1000, tank.money);
        assertEquals(diamonds + 10, tank.getItemQuantity(1008));
        assertEquals(30, tank.getItemQuantity(1004));
        assertEquals(30, tank.getItemQuantity(1005));
        assertEquals(30, tank.getItemQuantity(1006));
        assertTrue(GameData.getInstance().userInfo.giftCodeUsed);
        assertNull(HeadlessGdx.find(stage.getRoot(), GiftCodeDialog.class, d -> true));
        assertNull(HeadlessGdx.button(stage.getRoot(), "ico_gift"));
    }

    /** Once a toast has gone (3 s), taps the code field and types the text on the keyboard over what it held. */
    private static void type(FishGame2 game, GiftCodeDialog dialog, String text) {
        HeadlessGdx.frames(game, 100);
        TextField field = HeadlessGdx.find(dialog, TextField.class, f -> true);
        HeadlessGdx.tap(game, field);
        // What is typed replaces the selected text.
        field.selectAll();
        for (char c : text.toCharArray()) {
            stage.keyTyped(c);
        }
        assertEquals(text, field.getText());
    }
}
