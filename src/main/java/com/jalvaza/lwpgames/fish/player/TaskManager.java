/*
 * Tracks the single current task, advances its progress from game events and reacts when it
 * completes. updateProgress adjusts the shared Task according to the event type. It then asks the
 * task whether it is complete and, if so, calls completeTask and notifies the server. completeTask
 * runs per-task guide steps on the game stage and records the id in completedTasks, so some of
 * that work happens only on first completion. dispatchTaskAction separately maps guide action
 * codes to guideState values, stage resets and dialogs paired with this package's runnables.
 */
package com.jalvaza.lwpgames.fish.player;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntSet;
import com.artemis.Entity;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.Settings;
import com.jalvaza.lwpgames.fish.component.AmountComponent;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.hud.PositionHandler;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.google.inject.Singleton;

import java.util.ArrayList;

@Singleton
public class TaskManager {
    /**
     * Ids already handled by completeTask. The set is held only by this manager and is not part of
     * Task's JSON, so it starts empty whenever the manager is built.
     */
    IntSet completedTasks = new IntSet();

    /**
     * Refers to the object held in tankInfo.taskProgress when this class is built, so progress
     * written here lands on that same task. Null means there is no task and every update is
     * ignored.
     */
    Task currentTask = GameData.getInstance().tankInfo.taskProgress;

    public Task getCurrentTask() {
        return currentTask;
    }

    /**
     * type is compared with taskType, and index is matched against targetParam1 in most cases.
     * diff[0] is the amount the additive cases add, so those cases need at least one diff value or
     * diff[0] throws.
     */
    public void updateProgress(int type, int index, int... diff) {
        if (currentTask == null) {
            return;
        }
        // An event of another type changes nothing and skips both the completion check and the
        // panel refresh.
        if (currentTask.taskType == type) {
            switch (type) {
                // Type 1 counts every event regardless of index. For example, progress 3 with diff
                // 2 becomes 5.
                case 1:
                    currentTask.progress += diff[0];
                    break;
                case 2:
                    if (currentTask.targetParam1 == index) {
                        currentTask.progress += diff[0];
                    }
                    break;
                case 3:
                    // -1 means any target counts
                    if (currentTask.targetParam1 == -1 || currentTask.targetParam1 == index) {
                        currentTask.progress += diff[0];
                    }
                    break;
                case 4:
                    if (currentTask.targetParam1 == index) {
                        currentTask.progress += diff[0];
                    }
                    break;
                case 5:
                    if (currentTask.targetParam1 == index) {
                        currentTask.progress += diff[0];
                    }
                    break;
                // Types 6, 7 and 8 overwrite progress with an absolute value read from tankInfo
                // and ignore index and diff.
                case 6:
                {
                    currentTask.progress = GameData.getInstance().tankInfo.maxTankFish;
                }
                break;
                case 7:
                {
                    currentTask.progress = GameData.getInstance().tankInfo.level;
                }
                break;
                // Takes the highest level among fishes of the target type, or 0 if there are none.
                // For example, levels 2 and 5 give progress 5.
                case 8:
                {
                    ArrayList<FishInfo> list = GameData.getInstance().tankInfo.fishes;
                    int size = list.size();
                    FishInfo info;
                    int max = 0;
                    for (int i = 0; i < size; i++) {
                        info = list.get(i);
                        if (info.type == currentTask.targetParam1) {
                            if (info.level > max) {
                                max = info.level;
                            }
                        }
                    }
                    currentTask.progress = max;
                }
                break;
                // Progress is set to 1 only when the shell index matches and tankInfo reports
                // owning that shell. Otherwise progress is left unchanged.
                case 9:
                    if (currentTask.targetParam1 == index) {
                        boolean b = GameData.getInstance().tankInfo.hasShell(index);
                        if (b) {
                            currentTask.progress = 1;
                        }
                    }
                    break;
                case 12:
                    if (currentTask.targetParam1 == index) {
                        currentTask.progress += diff[0];
                    }
                    break;
                case 13:
                    if (currentTask.targetParam1 == index) {
                        currentTask.progress += diff[0];
                    }
                    break;
                // Progress is recomputed from dungeonInfo rather than incremented, and a negative
                // passed level is clamped to 0.
                case 15:
                    if (currentTask.targetParam1 == index) {
                        GameData dataInstance = GameData.getInstance();
                        currentTask.progress = Math.max(0, dataInstance.dungeonInfo.getPassedLevel(currentTask.targetParam1));

                    }
                    break;
                case 16:
                    if (currentTask.targetParam1 == index) {
                        currentTask.progress += diff[0];
                    }
                    break;

            }
            // Types with no case above, such as 10 or 11, leave progress unchanged but still reach
            // this check. The check runs on every matching event, so a task that stays complete
            // reaches completeTask and notifyServer again on later events.
            if (currentTask.isComplete()) {
                completeTask(currentTask);
                GameHelper.notifyServer(997, currentTask);
            }

            // Progress is still recorded when FishGame2 is not initialized; only the panel refresh
            // is skipped.
            if (FishGame2.isInitialized()) {
                FishGame2.instance.getGameStage().getMainPanel().refreshTaskProgress();
            }
        }
    }

    /**
     * Runs one guide step per action code. Most steps set guideState, close dialogs, reset the
     * stage and show a dialog whose callback is the matching runnable. Unlisted codes do nothing.
     */
    public void dispatchTaskAction(int action, FishGame2 core) {
        switch (action) {
            case 1:
            {
                FishGameLoop instance = ServiceLocator.getInstance().get(FishGameLoop.class);
                // All ten coin entities are created in the loop's world between lock and unlock.
                instance.lock();
                Entity coin;
                float offset = 400;
                AmountComponent amount;
                // drop a row of ten silver coins
                for (int i = 0; i < 10; i++) {
                    // x starts at 400 and grows by 40, so the coins land at 400, 440 and so on up
                    // to 760. y is a random integer from 50 to 125 inclusive. Each coin carries
                    // 1000, making 10000 in total.
                    coin = EntityFactory.createDroppedItem(instance.game.world, ItemType.COIN_SILVER, offset,
                            MathUtils.random(50, 125));
                    amount = coin.createComponent(AmountComponent.class);
                    amount.amount = 1000;
                    coin.addComponent(amount);
                    offset += 40;
                }
                instance.unlock();
                core.getDialogManager().showDialog(3002,
                        new ShowProgressBarRunnable(this, core));
            }
            break;
            case 4:
                GameSettings.guideState = 3;
                core.getGameStage().closeDialogs();
                core.getGameStage().resetState();
                core.getDialogManager().showDialog(3004,
                        new CheckRewardRunnable(this, core));
                break;

            case 5:
                GameSettings.guideState = 2;
                core.getGameStage().closeDialogs();
                core.getGameStage().resetState();
                core.getDialogManager().showDialog(3013,
                        new ShowRewardButtonRunnable(this, core));
                break;
            case 6:
                GameSettings.guideState = 4;
                core.getGameStage().closeDialogs();
                core.getGameStage().resetState();
                core.getDialogManager().showDialog(3005,
                        new ShowRewardButtonLowRunnable(this, core));
                break;
            // These codes end a guide step. guideState is reset and the stage state is cleared,
            // with no dialog.
            case 7:
            case 9:
            case 10:
                GameSettings.resetGuideState();
                core.getGameStage().resetState();
                break;
            case 8:
                GameSettings.resetGuideState();
                core.getGameStage().resetState();
                core.getDialogManager().showDialog(3014,
                        null);
                break;

            case 11:
            {
                GameSettings.guideState = 1;
                core.getGameStage().closeDialogs();
                core.getGameStage().resetState();
                core.getDialogManager().showDialog(3007,
                        new ShowSideButtonRunnable(this, core));
            }
            break;
            case 12:
                GameSettings.guideState = 7;
                core.getGameStage().closeDialogs();
                core.getGameStage().resetState();
                core.getDialogManager().showDialog(3010,
                        new ShowRewardButtonAltRunnable(this, core));
                break;
            case 13:
            {
                GameSettings.guideState = 8;
                core.getGameStage().closeDialogs();
                core.getGameStage().resetState();
                core.getDialogManager().showDialog(3011,
                        new ShowRewardButtonLowAltRunnable(this, core));
            }
            break;
            case 14:
            case 15:
                GameSettings.resetGuideState();
                core.getGameStage().resetState();
                break;
            case 16:

                GameSettings.guideState = 10;
                core.getGameStage().resetState();
                core.getDialogManager().showDialog(3012,
                        new ShowHudButtonRunnable(this, core));
                break;
            case 18:
                core.getDialogManager().showDialog(3017,
                        null);
                break;
            // Sets guideState to 9 and picks a target directly, without resetting the stage or
            // showing a dialog.
            case 24:
                GameSettings.guideState = 9;
                core.getGameStage().pickTarget(20, 623, 91, 87, false);
                break;
        }
    }

    /**
     * Cases 1 and 2, and the fed-area reset for ids 7 and 14, run on every call. The stage work
     * for the other grouped ids runs only while the id is absent from completedTasks.
     */
    public void completeTask(Task task) {
        System.out.println("taskComplete:" + task.taskId);
        switch (task.taskId) {
            case 1:
                if (FishGame2.instance != null) {
                    // TaskCompleteRunnable is posted only while the feed guide is showing.
                    // setGuideFed(true) runs even when FishGame2.instance is null.
                    if (GameSettings.showFeedGuide) {
                        FishGame2.instance.postRunnable(new TaskCompleteRunnable(this));
                    }
                }
                Settings.setGuideFed(true);
                break;
            case 2:
            {
                if (FishGame2.instance != null) {
                    FishGame2 core = FishGame2.instance;
                    PositionHandler state = core.getGameStage().getState();
                    // Mode 1 is set by ShowProgressBarRunnable. It is switched back to 0 and
                    // refreshed before the new target is picked.
                    if (state != null) {
                        if (state.getMode() == 1) {
                            state.setMode(0);
                            state.refresh();
                        }
                    }
                    core.getGameStage().pickTarget(955, 650, 130, 50, true);
                    core.getGameStage().getState().setDuration(10f);
                }
            }
            break;
            // Ids with no case, such as 12 or 16, are only recorded below.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
                // completedTasks is read here before the id is added at the end of the method, so
                // this stage work happens only on the first completion.
                if (FishGame2.instance != null && !completedTasks.contains(task.taskId)) {
                    FishGame2 core = FishGame2.instance;
                    if (core.getGameStage() != null) {
                        core.getGameStage().closeDialogs();
                        core.getGameStage().pickTarget(955, 650, 130, 50, true);
                        core.getGameStage().getState().setDuration(10f);
                    }
                }
                // restore the full-screen feeding area
                if (task.taskId == 7
                        || task.taskId == 14) {
                    FishGameLoop instance = ServiceLocator.getInstance().get(FishGameLoop.class);
                    instance.post(new FedAreaResetOnTaskRunnable(this, instance));
                }
                break;
        }
        // Because each id is added only once, refreshTask runs only on the first completion of
        // each task.
        if (!completedTasks.contains(task.taskId)) {
            completedTasks.add(task.taskId);

            if (FishGame2.instance != null) {
                GameStage gameStage = FishGame2.instance.getGameStage();
                if (gameStage != null) {
                    gameStage.getMainPanel().refreshTask();
                }
            }
        }
    }

    /**
     * Returns true only when a current task exists and isComplete reports it done. The call can
     * rewrite progress for types 4, 9 and 15.
     */
    public boolean hasActiveTask() {
        return currentTask != null && currentTask.isComplete();
    }

}
