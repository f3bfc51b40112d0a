/*
 * Completes a tank expansion paid with item 1008 once the player confirms the price that
 * ExpandTankDialog showed. It carries the GameData, the next TankLevelInfo and the cost fixed when
 * the prompt opened, so confirming applies exactly that upgrade; afterwards an ExpandDelayAction
 * hides the HUD top bar.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.TankLevelInfo;
import com.jalvaza.lwpgames.fish.player.TaskManager;
import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class ExpandConfirmCallback implements ConfirmCallback {
    final ExpandTankDialog owner;
    private final GameData gameData;
    private final TankLevelInfo upgrade;
    private final int cost;

    ExpandConfirmCallback(ExpandTankDialog owner, GameData gameData, TankLevelInfo upgrade, int cost) {
        this.owner = owner;
        this.gameData = gameData;
        this.upgrade = upgrade;
        this.cost = cost;
    }

    @Override
    public void onConfirm() {
        // consumeItem reports whether the amount could be taken; on false nothing below runs, so
        // capacity changes only after payment succeeds.
        if (gameData.tankInfo.consumeItem(1008,cost)) {
            gameData.tankInfo.maxTankFish =upgrade.tankCapacity;
            // Actions.delay counts seconds, so the top bar hides four seconds after the expansion.
            owner.screen.getTopBar().addAction(Actions.delay(4,Actions.run(new ExpandDelayAction(this))));
            ServiceLocator.getInstance().get(TaskManager.class).updateProgress(6,0);

            // Unlike the money path in ExpandTankDialog.result, this path posts 1024 instead of
            // 1019, deducts no money and leaves the guide state untouched.
            ServiceLocator.getInstance().get(EventBus.class).post(1024,null);
            ServiceLocator.getInstance().get(EventBus.class).post(1020, null);
            ServiceLocator.getInstance().get(EventBus.class).post(1001,null);
            ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx_enlarge_tank.ogg");

        }
    }

    @Override
    public void onClose() {
    }
}
