/*
 * Claims a finished task when its button is clicked. It hides the button, runs side effects for
 * some task ids and grants the current task's reward. It then loads the next table entry into the
 * same Task object and slides the widget away; HideTaskAction shows the cooldown prompt once the
 * widget is hidden.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.TaskInfo;
import com.jalvaza.lwpgames.fish.player.TaskManager;

class FinishClickListener extends ClickListener {
    final TaskWidget owner;

    FinishClickListener(TaskWidget owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Clicks are ignored while the task is incomplete.
        if (owner.task.isComplete()) {
            // Hidden before anything else runs, so the invisible button takes no further touches
            // while the widget hides.
            owner.finishButton.setVisible(false);
            GameData gameData = GameData.getInstance();
            // Task ids 1 and 2 open the pause dialog, and id 22 asks the wallpaper question
            // through WallpaperPromptCallback; other ids get neither.
            if (owner.task.taskId == 1 || owner.task.taskId == 2) {
                owner.screen.getGameLoop().showPauseDialog();
            }
            if (owner.task.taskId == 22) {
                owner.screen.getGameLoop().getGame().getPurchasePrompt().show("是否将游戏设置为动态壁纸?", new WallpaperPromptCallback(this));
            }
            owner.screen.playTaskFinishEffect();
            ServiceLocator.getInstance().get(TaskManager.class)
                    .dispatchTaskAction(owner.task.taskId,
                            owner.screen.getGameLoop().getGame());
            // The reward is looked up by the current taskId, so this call must stay before the
            // task is reloaded from the next entry.
            owner.applyReward(gameData.taskTable.get(owner.task.taskId));
            // Tasks chain by consecutive ids: the next task is the entry at taskId + 1.
            TaskInfo nextTaskInfo = gameData.taskTable
                    .get(owner.task.taskId + 1);
            owner.task.loadFromConfig(nextTaskInfo);

            owner.hide(new HideTaskAction(this));
            owner.screen.showNewBadge();
            owner.screen.runNextAction();


            // The new task's progress is reported with zeros for its task type.
            ServiceLocator.getInstance().get(TaskManager.class)
                    .updateProgress(nextTaskInfo.taskType, 0, 0, 0);

            ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx_task_complete.ogg");
            ServiceLocator.getInstance().get(EventBus.class).post(1025, null);
            ServiceLocator.getInstance().get(EventBus.class).post(1001, null);
            ServiceLocator.getInstance().get(EventBus.class).post(1019, null);

        }
    }
}
