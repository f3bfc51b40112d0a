/*
 * Removes an entity when it fades out, for every encounter type overridden here. Each override
 * calls removeEntity, which first has MessageEventProcessor.handleBossRemoved retarget the
 * missiles and defenders still tracking the entity, then deletes it from the world. Encounter
 * types not overridden keep the behaviour inherited from NoopEncounterListener.
 */
package com.jalvaza.lwpgames.fish.system.event;

import com.artemis.Entity;
import com.jalvaza.lwpgames.fish.NoopEncounterListener;

class EntityFadeOutCallback extends NoopEncounterListener {
	final MessageEventProcessor processor;

	EntityFadeOutCallback(MessageEventProcessor processor) {
		this.processor = processor;
	}

	/**
	 * Order matters: handleBossRemoved compares each tracker's Spawner owner with this entity, so
	 * it has to run before deleteFromWorld.
	 */
	private void removeEntity(Entity entity) {
		processor.handleBossRemoved(entity);
		entity.deleteFromWorld();
		
	}

	@Override
	public void encounterGhostBlack(Entity sea) {
		
		removeEntity(sea);

	}

	@Override
	public void encounterGhostBrown(Entity sea) {
		
		removeEntity(sea);


	}

	@Override
	public void encounterGhostRed(Entity sea) {
		
		removeEntity(sea);


	}

	@Override
	public void encounterGhostGreen(Entity sea) {
		
		removeEntity(sea);


	}

	@Override
	public void encounterGhostPurple(Entity sea) {
		
		removeEntity(sea);


	}

	@Override
	public void encounterGhostWhite(Entity sea) {
		
		removeEntity(sea);


	}
	
	@Override
	public void encounterGhostOrange(Entity sea) {
		
		removeEntity(sea);


	}

	@Override
	public void encounterSiren(Entity sea) {
		
		removeEntity(sea);


	}

	@Override
	public void encounterEll(Entity sea) {
		
		removeEntity(sea);


	}

	@Override
	public void encounterSquid(Entity sea) {
		
		removeEntity(sea);


	}

	@Override
	public void encounterSeamonster(Entity sea) {
		
		removeEntity(sea);


	}
	
	@Override
	public void encounterOctopus(Entity sea) {
		removeEntity(sea);
	}

	@Override
	public void encounterSharkGolden(Entity sea) {
		
		removeEntity(sea);

	}

	@Override
	public void encounterShark(Entity sea) {
		
		removeEntity(sea);
	}
}
