/*
 * One row of the tank level table: experience needed for the next level, tank and battle capacity,
 * and money and token amounts, read from snake_case JSON keys. PlayerProgress stores these rows by
 * level, and its addExp treats a nextExp of -1 as having no next level.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

//鱼缸等级信息类
public class TankLevelInfo implements Json.Serializable {
    //等级
    public int level;
    //到达下个等级的经验值
    public int nextExp;
    //鱼缸容量
    public int tankCapacity;
    //对战容量
    public int vsCapacity;
    //金钱
    public int money;
    //道具a数量
    public int tokens;
    //道具b数量
    public int vsTokens;

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Every key is required, so a row missing any of them throws while the table loads.
        level = jsonData.getInt("level");
        nextExp = jsonData.getInt("next_exp");
        tankCapacity = jsonData.getInt("tank_capacity");
        money = jsonData.getInt("money");
        tokens = jsonData.getInt("tokens");
        vsCapacity = jsonData.getInt("vs_capacity");
        vsTokens = jsonData.getInt("vs_tokens");
    }

    @Override
    public void write(Json json) {
    }

}
