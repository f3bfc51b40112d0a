/*
 * Serves as the callback TaskManager passes with dialog 3004. It looks up store item 105, and if
 * the tank's money covers that item's buy price, it picks a 98 by 98 target at x 1160 on the game
 * stage. Otherwise it sets GameSettings.guideState back to 0.
 */
package com.jalvaza.lwpgames.fish.player;

import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.ui.GameStage;

class CheckRewardRunnable implements Runnable {

    private final FishGame2 core;

    CheckRewardRunnable(TaskManager manager, FishGame2 core) {
        this.core = core;
    }

    @Override
    public void run() {
        GameStage gameStage = core.getGameStage();
        StoreItemInfo reward = GameData.getInstance().storeTable.getItem(105);
        // only point at the item when the player can afford it
        if (GameData.getInstance().tankInfo.money >= reward.buyPrice) {
            // Only y depends on the toolbar: 140 when it is expanded and 23 when it is collapsed.
            if (gameStage.getMainPanel().getToolbar().isExpanded()) {
                gameStage.pickTarget(1160, 140, 98, 98, true);
            } else {
                gameStage.pickTarget(1160, 23, 98, 98, true);
            }

        } else {
            GameSettings.guideState = 0;
        }
    }
}
