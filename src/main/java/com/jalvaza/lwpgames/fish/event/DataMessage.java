package com.jalvaza.lwpgames.fish.event;

import com.badlogic.gdx.utils.Pools;
import com.a.f;
import com.a.c.a.a_2;
import com.jalvaza.lwpgames.fish.component.SpriteComponent;

/**
 * Pairs an entity with a SpriteComponent.
 */
public class DataMessage extends a_2 {

	public f entity;
	public SpriteComponent  data;

	/**
	 * Both fields are set on every create, so nothing needs clearing in a().
	 */
	public static DataMessage create(f entity, SpriteComponent data) {
		DataMessage msg = Pools.obtain(DataMessage.class);
		msg.entity = entity;
		msg.data = data;
		return msg;
	}

	@Override
	protected void a() {

	}
}
