/*
 * Pooled event carrying one entity; resetForPooling leaves that reference as it is.
 */
package com.jalvaza.lwpgames.fish.event;

import com.artemis.Entity;
import com.artemis.systems.event.SystemEvent;

public class EntityMessage extends SystemEvent {

	public Entity entity;

	@Override
	protected void resetForPooling() {
	}
}
