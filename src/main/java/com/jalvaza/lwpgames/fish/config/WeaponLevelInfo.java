/*
 * One row of the weapon level table: attack points, sprite name, star count and hit effect, plus
 * the money and tank level needed for the next level. read fills the fields from JSON.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

//武器等级信息类
public class WeaponLevelInfo implements Json.Serializable {
    //武器id
    public int weaponId;
    //等级
    public int level;
    //攻击点数
    public int attackPoint;
    //精灵名字
    public String spriteName;
    //星等
    public int levelStar;
    //特效id
    public int hitEffect;
    //升下一等级所需金币
    public int nextLevelMoney;
    //升下一等级所需鱼缸等级
    public int nextLevelTankLevel;

    @Override
    public void read(Json json, JsonValue jsonData) {
        // All eight keys are required. "id" fills weaponId, and the next_level_* keys give the
        // upgrade cost and the tank level requirement.
        weaponId = jsonData.getInt("id");
        level = jsonData.getInt("level");
        attackPoint = jsonData.getInt("attack_point");
        spriteName = jsonData.getString("sprite_name");
        levelStar = jsonData.getInt("level_star");
        hitEffect = jsonData.getInt("hit_effect");
        nextLevelMoney = jsonData.getInt("next_level_money");
        nextLevelTankLevel = jsonData.getInt("next_level_tank_level");
    }

    @Override
    public void write(Json json) {
    }


}
