/*
 * Routes each incoming entity message through the tools system's entity analyzer, handing it a
 * callback bound to this processor, so encounters found for the entity come back as new events on
 * the dispatch system.
 */
package com.jalvaza.lwpgames.fish.system.event;

import com.artemis.ComponentMapper;
import com.artemis.World;
import com.jalvaza.lwpgames.fish.component.TankMarker;
import com.jalvaza.lwpgames.fish.event.EntityMessage;
import com.jalvaza.lwpgames.fish.system.DispatchEventSystem;
import com.jalvaza.lwpgames.fish.system.ToolsSystem;

public class TriggerEventProcessor extends BaseEventProcessor<EntityMessage> {
	static final int[] BOSS = {206, 207, 208, 209, 210, 211};
	ToolsSystem toolsSystem;
	DispatchEventSystem dispatchEventSystem;
	EntityAnalyseCallback callback;
	ComponentMapper<TankMarker> tm;

	@Override
	public void initialize(World world) {
		super.initialize(world);
		toolsSystem = world.getSystem(ToolsSystem.class);
		dispatchEventSystem = world.getSystem(DispatchEventSystem.class);
		// Created after dispatchEventSystem is looked up; the callback reads that field through
		// this processor each time it posts.
		callback = new EntityAnalyseCallback(this);
		tm = world.getMapper(TankMarker.class);

	}

	@Override
	public void processEvent(EntityMessage event, World world) {
		toolsSystem.getEntityAnalyzer().dispatchEncounter(event.entity, callback);
	}

}
