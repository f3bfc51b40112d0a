package com.jalvaza.lwpgames.fish.event;

import com.badlogic.gdx.utils.Pools;
import com.artemis.Entity;
import com.artemis.systems.event.SystemEvent;
import com.jalvaza.lwpgames.fish.component.SpriteComponent;

/**
 * Pairs an entity with a SpriteComponent.
 */
public class DataMessage extends SystemEvent {

	public Entity entity;
	public SpriteComponent  data;

	/**
	 * Both fields are set on every create, so nothing needs clearing in resetForPooling().
	 */
	public static DataMessage create(Entity entity, SpriteComponent data) {
		DataMessage msg = Pools.obtain(DataMessage.class);
		msg.entity = entity;
		msg.data = data;
		return msg;
	}

	@Override
	protected void resetForPooling() {

	}
}
