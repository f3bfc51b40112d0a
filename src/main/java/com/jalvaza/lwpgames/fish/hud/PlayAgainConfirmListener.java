/*
 * Confirm callback for the play-again prompt. With at least 10 tickets it spends 10 of item 1008,
 * hides the panel, starts a rock-paper-scissors round and posts event 1024. With fewer, it
 * schedules the buy prompt after a short delay. Closing does nothing.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

class PlayAgainConfirmListener implements ConfirmCallback {

    final ResultDialog panel;

    PlayAgainConfirmListener (ResultDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onClose () {
    }

    @Override
    public void onConfirm () {
        GameData data = GameData.getInstance();

        // 检查钻石是否足够
        if (data.tankInfo.getTicketCount() >= 10) {
            data.tankInfo.consumeItem(1008, 10);
            // ===开始新的一局
            panel.game.hidePanel();

            panel.game.getGame().getGameStage().startRockPaperScissors();
            ServiceLocator.getInstance().get(EventBus.class).post(1024, null);
        } else {
            // 钻石不足, 延迟弹出购买提示
            panel.game.getGame().getGameStage().getRoot().addAction(Actions
                    .delay(0.6f, Actions.run(new ShowBuyPromptRunnable(this))));
        }
    }
}
