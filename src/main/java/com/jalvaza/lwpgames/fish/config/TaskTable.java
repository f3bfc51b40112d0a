/*
 * Loads task definitions from a JSON array into a map keyed by task id and returns them by id. A
 * repeated id keeps the later entry.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

public class TaskTable {
    IntMap<TaskInfo> tasks;

    /**
     * Private, so tables are built only through load.
     */
    private TaskTable() {
        tasks = new IntMap<TaskInfo>();
    }

    public static TaskTable load(InputStream input, Json json, JsonReader reader) {
        final TaskTable table = new TaskTable();
        JsonValue taskList = reader.parse(input);
        for (int i = 0, len = taskList.size; i < len; ++i) {
            TaskInfo tInfo = json.readValue(TaskInfo.class, taskList.get(i));
            table.tasks.put(tInfo.taskId,tInfo);
        }
        return table;
    }

    /**
     * Returns null for an unknown id; get is an alias.
     */
    public TaskInfo getTask(int id) {
        return tasks.get(id);
    }

    public TaskInfo get(int id) {
        return getTask(id);
    }
}
