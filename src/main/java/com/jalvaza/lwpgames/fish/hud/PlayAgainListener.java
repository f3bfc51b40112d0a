/*
 * Handles the play-again button. With no injured fish, it posts event 1028 and hides the game-over
 * panel. Otherwise it asks whether to spend gems to heal all fish right away, and passes the count
 * to ReviveConfirmCallback.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

class PlayAgainListener extends ClickListener {
    final GameOverPanel dialog;

    PlayAgainListener(GameOverPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        int missingCount = dialog.countPendingFish();
        if (missingCount == 0) {

            ServiceLocator.getInstance().get(EventBus.class).post(1028, null);

            dialog.setVisible(false);
        }
        else {
            // The price is one gem per injured fish, e.g. three fish below max hp ask for 3.
            String message = String.format("鱼的伤势未完全恢复,是否花费%d钻石立即恢复所有的鱼?", missingCount);
            FishGame2.instance.getPurchasePrompt().showConfirm(message, new ReviveConfirmCallback(this, missingCount));
        }
    }
}
