/*
 * One item definition with display names, sprite and drawable names, size, sell price, experience
 * and drop type; ItemTable2 creates one per row and keys it by id.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.ItemType;

public class ItemInfo2 implements Json.Serializable {
	public int id;
	public String name;

	public String spriteName;
	public String introduction;

	public String drawableName;
	// 道具售卖价格
	public int sellPrice;

	public ItemType dropType;

	// 经验
	public int exp;

	public int point1;

	public int width;
	public int height;

	@Override
	public void write(Json json) {

	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		this.id = jsonData.getInt("id");

		this.exp = jsonData.getInt("exp");
		this.name = jsonData.getString("name");

		this.introduction = jsonData.getString("introduction");

		this.spriteName = jsonData.getString("sprite_name");

		this.point1 = jsonData.getInt("point_1");

		// Width and height come from sprite_width and sprite_height.
		this.width = jsonData.getInt("sprite_width");
		this.height = jsonData.getInt("sprite_height");

		this.drawableName = jsonData.getString("drawable_name");
		this.sellPrice = jsonData.getInt("sell_price");

		// drop_type must spell an ItemType constant exactly, since Enum.valueOf throws
		// IllegalArgumentException for any other string and stops the table load.
		this.dropType = ItemType.valueOf(jsonData.getString("drop_type"));
	}
}
