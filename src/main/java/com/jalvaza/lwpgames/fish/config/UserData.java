/*
 * Holds per-user save data: identity, play time, share and gift flags, swipe-game stats, sign-in
 * state and stars per mission. It maps these fields to JSON keys. Two fields use keys unlike their
 * names: missionLevel is stored under "signInDays" and currentSceneId under "lastSignInDate".
 * write and read use the same keys, and read replaces missionStars rather than merging into it.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Map;

/** Place user-related game data that needs to be serialzied here.
 * */
public class UserData implements Json.Serializable {
    // 用户编号
    public String userId;
    // 用户名字
    public String userName;
    // 游戏时间
    public float gameTime;
    // 分享奖励，是否领取
    public boolean shareBonusReceived;
    // set by a successful share, cleared when its reward is claimed
    public boolean shareRewardAvailable;
    /**
     * Saved as "bubbleOpened"; read gives 0 when the key is absent.
     */
    public int bubbleOpened;
    //充值款数
    public int billMoney;
    // 签到天数
    public int missionLevel;
    // 上次签到时间
    public String currentSceneId;
    // 上次分享时间
    public String lastShareDate;

    /**
     * These flags and counters read as false or 0 when their keys are absent.
     */
    public boolean lwpSetted;
    public boolean giftCodeUsed;
    public boolean firstStatSent;
    public int maxSwipeScore,swipeGameCount;
    /**
     * Maps a mission id to its star count; the map is flattened when saved.
     */
    public HashMap<Integer, Integer> missionStars = new HashMap<Integer, Integer>();

    public UserData() {
        // Placeholders until read replaces them; read requires id, name and gameTime.
        userId = "testId";
        userName = "未命名";
        gameTime = 0f;
    }

    @Override
    public void write(Json json) {
        json.writeValue("id", userId);
        json.writeValue("name", userName);
        json.writeValue("gameTime", gameTime);
        json.writeValue("maxSwipeScore", maxSwipeScore);
        json.writeValue("lwpSetted", lwpSetted);
        json.writeValue("swipeGameCount", swipeGameCount);
        json.writeValue("bubbleOpened", bubbleOpened);
        json.writeValue("firstStatSent", firstStatSent);
        json.writeValue("billMoney", billMoney);
        json.writeValue("giftCodeUsed", giftCodeUsed);
        json.writeValue("shareBonusReceived", shareBonusReceived);
        json.writeValue("shareRewardAvailable", shareRewardAvailable);
        json.writeValue("signInDays", missionLevel);
        // Null strings are omitted here, and read then returns null for them.
        if (currentSceneId != null) {
            json.writeValue("lastSignInDate", currentSceneId);
        }
        if (lastShareDate != null) {
            json.writeValue("lastShareDate", lastShareDate);
        }
        // Pairs are written flat, key then value, in HashMap iteration order; for example, {3:2,
        // 7:1} becomes [3,2,7,1].
        json.writeArrayStart("mission_stars");
        for (Map.Entry<Integer, Integer> entry : missionStars.entrySet()) {

            json.writeValue(entry.getKey());
            json.writeValue(entry.getValue());
        }

        json.writeArrayEnd();
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // These three keys have no defaults, so libGDX throws when any of them is missing.
        userId = jsonData.getString("id");
        userName = jsonData.getString("name");
        gameTime = jsonData.getFloat("gameTime");
        maxSwipeScore = jsonData.getInt("maxSwipeScore", 0);
        lwpSetted = jsonData.getBoolean("lwpSetted", false);
        firstStatSent = jsonData.getBoolean("firstStatSent", false);
        bubbleOpened = jsonData.getInt("bubbleOpened", 0);
        swipeGameCount = jsonData.getInt("swipeGameCount", 0);
        billMoney = jsonData.getInt("billMoney", 0);
        giftCodeUsed = jsonData.getBoolean("giftCodeUsed", false);
        shareBonusReceived = jsonData.getBoolean("shareBonusReceived", false);
        shareRewardAvailable = jsonData.getBoolean("shareRewardAvailable", false);
        // Read from "signInDays", even though the field is named missionLevel.
        missionLevel = jsonData.getInt("signInDays", 0);
        currentSceneId = jsonData.getString("lastSignInDate", null);
        lastShareDate = jsonData.getString("lastShareDate", null);
        JsonValue arrData = jsonData.get("mission_stars");
        // Cleared first so a reload keeps no stars from earlier data.
        missionStars.clear();
        if (arrData != null && arrData.isArray()) {
            int arrs[] = arrData.asIntArray();
            int retLen = arrs.length;
            // Consumes the flat array two values at a time, and an odd trailing value is ignored;
            // for example, [3,2,7] yields only {3:2}.
            for (int i = 0; i < retLen / 2; ++i) {
                if (i * 2 + 1 < retLen) {
                    missionStars.put(arrs[i * 2 + 0], arrs[i * 2 + 1]);
                }
            }
        }
    }
}
