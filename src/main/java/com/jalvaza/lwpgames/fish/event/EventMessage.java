/*
 * Pooled event about an entity and a Slot, whose kind tells which fields the factory filled. Kind
 * 1 copies only the slot's id into count, kind 2 keeps the Slot in data, and kind 3 does both.
 * Each factory takes the message from the libGDX Pools, and none of them sets extra or target.
 */
package com.jalvaza.lwpgames.fish.event;

import com.badlogic.gdx.utils.Pools;
import com.artemis.Entity;
import com.artemis.systems.event.SystemEvent;
import com.jalvaza.lwpgames.fish.component.Registry;
import com.jalvaza.lwpgames.fish.component.Slot;

public class EventMessage extends SystemEvent {

	public int kind;

	public Entity entity;

	public int count;

	public Slot data;

	public int extra;

	public Registry target;

	public static EventMessage createCount(Entity entity, Slot slot) {
		EventMessage msg = Pools.obtain(EventMessage.class);
		msg.kind = 1;
		msg.entity = entity;
		msg.count = slot.id;
		return msg;
	}

	public static EventMessage createData(Entity entity, Slot slot) {
		EventMessage msg = Pools.obtain(EventMessage.class);
		msg.kind = 2;
		msg.entity = entity;
		msg.data = slot;
		return msg;
	}
	public static EventMessage createCountAndData(Entity entity, Slot slot) {
		EventMessage msg = Pools.obtain(EventMessage.class);
		msg.kind = 3;
		msg.entity = entity;
		msg.count = slot.id;
		msg.data = slot;
		return msg;
	}
	/**
	 * kind, count, data and extra keep their values here; every factory sets kind and the fields
	 * that kind uses.
	 */
	@Override
	protected void resetForPooling() {
		entity = null;
		target = null;
	}
}
