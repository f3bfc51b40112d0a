/*
 * Runs after the player answers the heal prompt; closing does nothing. On confirm, a true result
 * from spendGems posts message 207 to the game's event system while holding the game-loop lock,
 * then posts event 1028 and hides the game-over panel, just as a direct play-again does. A false
 * result schedules ReviveRetryTask on the panel half a second later.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

class ReviveConfirmCallback implements ConfirmCallback {
    final PlayAgainListener listener;
    private final int gemCost;

    ReviveConfirmCallback(PlayAgainListener listener, int gemCost) {
        this.listener = listener;
        this.gemCost = gemCost;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onConfirm() {
        if (GameData.getInstance().tankInfo.spendGems(gemCost)) { // 消耗钻石,复活战士
            FishGameLoop renderer = ServiceLocator.getInstance().get(FishGameLoop.class);
            // Holding the lock around the post matches how countPendingFish reads the same loop's
            // data.
            renderer.lock();
            renderer.game.eventSystem.postEmptyMessage(207);
            renderer.unlock();

            ServiceLocator.getInstance().get(EventBus.class).post(1028, null);

            listener.dialog.setVisible(false);

        } else {
            listener.dialog.addAction(
                    Actions.delay(0.5f,
                            Actions.run(new ReviveRetryTask(this))
                    )
            );
        }
    }
}
