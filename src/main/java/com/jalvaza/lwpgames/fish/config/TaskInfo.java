/*
 * Static definition of one task: its type, its target value and two target parameters, plus
 * rewards of an item with a quantity, a fish, money and experience. read fills the values from
 * JSON, and TaskTable indexes them by taskId.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class TaskInfo implements Json.Serializable {
    public int taskId;//id
    public String note;//描述
    public int taskType;//任务类型
    public int targetValue;//需要完成的目标值
    public int targetParam1;//目标参数1
    public int targetParam2;//目标参数2
    public int itemId;//奖励物品id
    public int quantity;//物品数量
    public int bonusFish;//奖励鱼
    public int bonusMoney;//奖励金钱
    public int bonusExp;//经验值

    @Override
    public void read(Json json, JsonValue jsonData) {
        // All eleven keys are required. The JSON key names differ from the field names; for
        // example, "id" fills taskId and "bonus_money" fills bonusMoney.
        taskId = jsonData.getInt("id");
        note = jsonData.getString("note");
        bonusMoney = jsonData.getInt("bonus_money");
        bonusExp = jsonData.getInt("bonus_exp");
        bonusFish = jsonData.getInt("bonus_fish");
        itemId = jsonData.getInt("item_id");
        quantity = jsonData.getInt("quantity");
        targetValue = jsonData.getInt("target_value");
        targetParam1 = jsonData.getInt("target_param1");
        targetParam2 = jsonData.getInt("target_param2");
        taskType = jsonData.getInt("task_type");
    }

    @Override
    public void write(Json json) {
    }


}
