/*
 * Holds one task's id, type, progress, target and two parameters. These are filled from a TaskInfo
 * config entry or from saved JSON, and written back under the same keys. isComplete decides
 * completion. For types 4, 9 and 15 it checks game state directly and may overwrite progress. For
 * every other type it compares the stored progress with target.
 */
package com.jalvaza.lwpgames.fish.player;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.TaskInfo;

import java.util.ArrayList;

public class Task implements Json.Serializable {
    public int taskId;
    public int taskType;
    public int progress;
    public int target;
    public int targetParam1;
    public int targetParam2;


    /**
     * Starts progress at 0, so loading from config discards any earlier progress.
     */
    public void loadFromConfig(TaskInfo taskInfo) {
        this.taskId = taskInfo.taskId;
        this.taskType = taskInfo.taskType;
        this.progress = 0;
        this.target = taskInfo.targetValue;
        this.targetParam1 = taskInfo.targetParam1;
        this.targetParam2 = taskInfo.targetParam2;
    }

    /**
     * Has a side effect: a positive check for type 4, 9 or 15 writes progress before returning
     * true.
     */
    public boolean isComplete() {
        switch (taskType) {
            // Type 4 sets progress to 1 and returns true once any tank fish has type targetParam1,
            // whatever target is. With no such fish it falls through to the stored comparison.
            case 4:
            {
                ArrayList<FishInfo> list = GameData.getInstance().tankInfo.fishes;
                for (int i = 0; i < list.size(); i++) {
                    FishInfo info = list.get(i);
                    if (info.type == targetParam1) {
                        progress = 1;
                        return true;
                    }
                }
            }
            break;
            case 9:
            {
                boolean b = GameData.getInstance().tankInfo.hasShell(targetParam1);
                if (b) {
                    progress = 1;
                    return true;
                }
            }
            break;
            // With target 3 and a passed level of 5, progress becomes 5 and the result is true.
            // With level 2 it falls through to progress >= target.
            case 15:
                int passedLevel = GameData.getInstance().dungeonInfo.getPassedLevel(targetParam1);
                if (passedLevel >= target) {
                    progress = GameData.getInstance().dungeonInfo.getPassedLevel(targetParam1);
                    return true;
                }
                break;
        }
        return progress >= target;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        taskId = jsonData.getInt("task_id");
        taskType = jsonData.getInt("task_type");
        progress = jsonData.getInt("progress");
        target = jsonData.getInt("target");
        // Missing parameter keys read as -1, which updateProgress type 3 treats as matching any
        // index. The first four keys have no default.
        targetParam1 = jsonData.getInt("targetParam1",-1);
        targetParam2 = jsonData.getInt("targetParam2", -1);
    }

    @Override
    public void write(Json json) {
        json.writeValue("task_id", taskId);
        json.writeValue("task_type", taskType);
        json.writeValue("progress", progress);
        json.writeValue("target", target);
        json.writeValue("targetParam1", targetParam1);
        json.writeValue("targetParam2", targetParam2);
    }

}
