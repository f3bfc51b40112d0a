/*
 * Serves as the callback for dialog 3010 in TaskManager action 12. It picks a 98 by 98 target at x
 * 1160, with y 140 when the main panel toolbar is expanded and 23 when it is collapsed, and no
 * money check.
 */
package com.jalvaza.lwpgames.fish.player;

import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.ui.GameStage;

class ShowRewardButtonAltRunnable implements Runnable {

    private final FishGame2 core;

    ShowRewardButtonAltRunnable(TaskManager manager, FishGame2 core) {
        this.core = core;
    }

    @Override
    public void run() {
        GameStage gameStage = core.getGameStage();
        if (gameStage.getMainPanel().getToolbar().isExpanded()) {
            gameStage.pickTarget(1160,
                    140, 98, 98, true);
        } else {
            gameStage.pickTarget(1160,
                    23, 98, 98, true);
        }
    }
}
