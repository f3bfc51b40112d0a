/*
 * Pooled event carrying two entities, first and second, both nulled by resetForPooling.
 */
package com.jalvaza.lwpgames.fish.event;

import com.artemis.Entity;
import com.artemis.systems.event.SystemEvent;

public class EntityPairMessage extends SystemEvent {

	public Entity first;
	public Entity second;

	@Override
	protected void resetForPooling() {
		first = null;
		second = null;
	}
}
