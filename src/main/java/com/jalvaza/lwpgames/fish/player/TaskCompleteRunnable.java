/*
 * TaskManager posts this when task 1 completes while the feed guide is showing. It turns the feed
 * guide off and clears the stage state. It then hands the fed-area reset to the game loop and
 * picks target 955, 650, 130, 50 with duration 10.
 */
package com.jalvaza.lwpgames.fish.player;

import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.framework.core.service.ServiceLocator;

class TaskCompleteRunnable implements Runnable {

    TaskCompleteRunnable(TaskManager manager) {
    }

    @Override
    public void run() {
        GameSettings.showFeedGuide = false;
        FishGame2.instance.getGameStage().resetState();
        FishGameLoop instance = ServiceLocator.getInstance().get(FishGameLoop.class);
        instance.post(new FedAreaResetRunnable(this, instance));
        FishGame2.instance.getGameStage().pickTarget(
                955,
                650,
                130,
                50,
                true);
        FishGame2.instance.getGameStage().getState().setDuration(10f);
    }
}
