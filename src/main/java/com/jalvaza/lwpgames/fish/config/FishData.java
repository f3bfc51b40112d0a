/*
 * Holds one row of fish data for a fish type and level: size, price, level-up costs, drop slots,
 * combat and tank settings, and three generic parameters. FishTable creates one per JSON row
 * through read and groups them by type, sorted by level. Fish and bosses share this shape and are
 * told apart by attackTarget.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class FishData implements Json.Serializable {
	public int fishType;
	public int level;
	public int sellPrice;
	public int width;
	public int height;
	public int[] levelupItems;
	public int[] levelupQuantities;
	public int levelupMoney;
	public int levelupExp;
	public float trackingVelocity;
	public float dropInterval;
	public int dropSlot1;
	public int dropSlot2;
	public float slotProbability1;
	public float slotProbability2;
	public float feedCapacity;
	public float hp;
	public float battleCooldown;
	public int battleType;
	public float tankCooldown;
	public int tankType;
	public int attackTarget;
	public float damage;
	public int tokens;
	public int dropId;
	public int hpPoint;
	public int battlePoint;
	public int tankPoint;

	public int paramInt1;
	public float paramFloat1;
	public float paramFloat2;

	/**
	 * A dropId of 0 means the row has no drop.
	 */
	public boolean hasDrop() {
		return dropId != 0;
	}

	/**
	 * Bosses are the rows whose attack target is 1 (the fish); fish attack with target 0.
	 */
	public boolean isBoss() {
		return attackTarget == 1;
	}

	@Override
	public void write(Json json) {

	}

	/**
	 * Every key here is required, since JsonValue.getInt and getFloat without a default throw when
	 * the key is absent; the key strings must match the data file exactly, including
	 * slot_probility_1 and slot_probility_2.
	 */
	@Override
	public void read(Json json, JsonValue jsonData) {
		fishType = jsonData.getInt("fish_type");
		level = jsonData.getInt("level");
		sellPrice = jsonData.getInt("sell_price");
		width = jsonData.getInt("width");
		height = jsonData.getInt("height");

		// levelup_items and levelup_quantity are strings that themselves hold JSON arrays and are
		// parsed into int arrays, so each must be a valid JSON array of ints.
		levelupItems = json.fromJson(int[].class, jsonData.getString("levelup_items"));
		levelupQuantities = json.fromJson(int[].class, jsonData.getString("levelup_quantity"));
		levelupMoney = jsonData.getInt("levelup_money");
		levelupExp = jsonData.getInt("levelup_exp");
		trackingVelocity = jsonData.getFloat("tracking_velocity");
		dropInterval = jsonData.getFloat("drop_interval");
		dropSlot1 = jsonData.getInt("drop_slot_1");
		dropSlot2 = jsonData.getInt("drop_slot_2");
		slotProbability1 = jsonData.getFloat("slot_probility_1");
		slotProbability2 = jsonData.getFloat("slot_probility_2");
		feedCapacity = jsonData.getFloat("feed_capacity");
		hp = jsonData.getFloat("hp");// hp
		battleCooldown = jsonData.getFloat("battle_cd");
		battleType = jsonData.getInt("battle_type");
		tankCooldown = jsonData.getFloat("tank_cd");
		tankType = jsonData.getInt("tank_type"); // 道具类型
		attackTarget = jsonData.getInt("attack_target"); // 攻击目标
		damage = jsonData.getFloat("damage"); // 伤害
		tokens = jsonData.getInt("tokens");
		hpPoint = jsonData.getInt("hp_point");
		dropId = jsonData.getInt("drop_id");
		battlePoint = jsonData.getInt("battle_point");
		tankPoint = jsonData.getInt("tank_point");

		paramInt1 = jsonData.getInt("parami1");
		paramFloat1 = jsonData.getFloat("paramf1");
		paramFloat2 = jsonData.getFloat("paramf2");
	}

}
