/*
 * Groups drop rows by host id, keeping each host's rows in file order, so one lookup returns every
 * possible drop for a host.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.InputStream;

public class ItemsDropTable {

	IntMap<Array<ItemDrop>> itemsByHost = new IntMap<Array<ItemDrop>>();

	private ItemsDropTable() {
	}

	public static ItemsDropTable load(InputStream input, Json json, JsonReader jsonReader) {
		ItemsDropTable result = new ItemsDropTable();

		JsonValue root = jsonReader.parse(input);

		for (int i = 0, n = root.size; i < n; ++i) {
			ItemDrop item = json.readValue(ItemDrop.class, root.get(i));

			// A list is created the first time a host id appears and reused for its later rows.
			Array<ItemDrop> array = result.itemsByHost.get(item.hostId);
			if (array == null) {
				array = new Array<ItemDrop>();
				result.itemsByHost.put(item.hostId, array);
			}
			array.add(item);
		}

		return result;
	}

	/**
	 * 查询一个拥有者所有掉落物品 <br>
	 * 有可能出来null
	 */
	public Array<ItemDrop> get(int hostId) {
		// The stored list itself is returned, so changes made by a caller affect later lookups.
		return itemsByHost.get(hostId);
	}

}
