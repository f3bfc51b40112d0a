/*
 * Pooled event carrying an entity and a float timer; resetForPooling only zeroes the timer.
 */
package com.jalvaza.lwpgames.fish.event;

import com.artemis.Entity;
import com.artemis.systems.event.SystemEvent;

public class DelayMessage extends SystemEvent {
	public float timer;

	public Entity entity;

	@Override
	protected void resetForPooling() {
		timer = 0;
	}
}
