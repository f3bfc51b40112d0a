/*
 * Answer handler for the GameOverDialog replay confirm: it pays in diamonds or, when the player is
 * short, schedules a prompt to buy more.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class PlayAgainConfirm implements ConfirmCallback {
    final GameOverDialog dialog;

    PlayAgainConfirm(GameOverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onConfirm() {
        GameData gameData = GameData.getInstance();
        // At least 10 diamonds are needed: with 12, deduct(1008, 10) leaves 2 and event 2009 is
        // posted; with 9 nothing is deducted.
        if (gameData.tankInfo.getDiamonds() >= 10) {
            gameData.tankInfo.deduct( 1008,10 );
            ServiceLocator.get().get(EventBus.class).post( 2009,null );
        }else {
            // The buy prompt runs as a delayed action on the overlay stage root, after 0.6 seconds
            // of that stage acting.
            dialog.screen.getGame().getOverlay().getRoot().addAction( Actions.delay(0.6f,Actions.run(  new BuyDiamondPrompt(this)) ));
        }
    }
}
