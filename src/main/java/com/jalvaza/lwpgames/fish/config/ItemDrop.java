/*
 * One drop row linking a host id to an item id with a drop probability; ItemsDropTable groups
 * these rows by hostId.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * 掉落物品
 *
 */
public class ItemDrop implements Json.Serializable {

    // 掉落物品ID
    public int id;
    // 拥有者id
    public int hostId;
    // 掉落物品的itemID
    public int itemId;
    // 掉落的概率
    public float probability;

    @Override
    public void write(Json json) {

    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // All four keys are required, since read supplies no defaults.
        this.id = jsonData.getInt("id");
        this.hostId = jsonData.getInt("host_id");
        this.itemId = jsonData.getInt("item_id");
        this.probability = jsonData.getFloat("probability");
    }
}
