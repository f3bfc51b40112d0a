/*
 * Pooled event pairing an entity with a boolean flag; resetForPooling sets the flag back to false.
 */
package com.jalvaza.lwpgames.fish.event;

import com.artemis.Entity;
import com.artemis.systems.event.SystemEvent;

public class FlagMessage extends SystemEvent {
	public Entity entity;

	public boolean flag;

	@Override
	protected void resetForPooling() {
		flag = false;
	}

}
