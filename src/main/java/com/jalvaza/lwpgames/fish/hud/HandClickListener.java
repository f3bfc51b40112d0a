/*
 * Handles a tap on one of the three hand buttons. While a pick is allowed, it dims the tapped
 * button's hand image, restores the other two, shows the chosen hand on the player side and starts
 * the round. During a running round it only shows a toast.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;

class HandClickListener extends ClickListener {
    final RockPaperScissorsPopup popup;

    HandClickListener(RockPaperScissorsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The listener actor is the table this listener was added to, so it can be compared
        // directly with the three player tables.
        Actor child = event.getListenerActor();

        if (popup.canPlay) {
            Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();

            Table[] tables = new Table[]{popup.playerTable1, popup.playerTable2, popup.playerTable3};

            for(int i = 0; i < tables.length; i++) {
                Table table = tables[i];

                if (table == child) {
                    Cell cell = table.getCells().first();
                    cell.getActor().getColor().a = .5f;
                } else {
                    Cell cell = table.getCells().first();
                    cell.getActor().getColor().a = 1.f;
                }
            }

            // Each table's user object holds the skin drawable name of its hand, which is used
            // both for the player image and by playRound.
            String playHand = child.getUserObject().toString();

            popup.playerHandContainer.getActor().setVisible(true);
            popup.playerHandContainer.getActor().setDrawable(skin.getDrawable(playHand));

            // The opponent image returns to full opacity for the round, and RoundEndRunnable dims
            // it to half again.
            popup.opponentHandContainer.getActor().getColor().a = 1.f;

            popup.playRound(playHand);
        } else {
            popup.stage.getGame().getDialogManager().showToast("请稍后下注.");
        }
    }
}
