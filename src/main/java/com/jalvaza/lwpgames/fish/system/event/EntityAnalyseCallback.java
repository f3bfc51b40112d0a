/*
 * Turns the entity analyzer's encounter callbacks into events: a kiss encounter obtains a pooled
 * message of kind 6 carrying the entity and posts it to the owning processor's dispatch system,
 * while tank-entity encounters are ignored.
 */
package com.jalvaza.lwpgames.fish.system.event;

import com.artemis.Entity;
import com.jalvaza.lwpgames.fish.NoopEncounterListener;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.badlogic.gdx.utils.Pools;

class EntityAnalyseCallback extends NoopEncounterListener {
	final TriggerEventProcessor processor;

	EntityAnalyseCallback(TriggerEventProcessor triggerEventProcessor) {
		this.processor = triggerEventProcessor;
	}

	@Override
	public void encounterKiss0(Entity entity) {
		GenericMessage message = Pools.obtain(GenericMessage.class);
		message.kind = 6;
		message.payload = entity;
		this.processor.dispatchEventSystem.postEvent(message);
	}

	@Override
	public void encounterTankEntity(Entity entity) {
	}
}
