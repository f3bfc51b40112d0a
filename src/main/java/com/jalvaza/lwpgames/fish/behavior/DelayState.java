/*
 * Holds an entity still for `delay` seconds and then exits. On entry it sets the clip back to the
 * animation named by the entity's Sprite2, restarts the timer and zeroes the velocity.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.artemis.Entity;
import com.artemis.World;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;

/**
 * 带延时功能的状态， 默认直接退出的
 * @see WaitState
 * 
 *
 */
public class DelayState extends BaseState {
	public static final int typeId = IdGenerator.nextId();

	public DelayState() {
		stateId = typeId;
	}

	public float elapsed;
	public float delay;

	@Override
	protected void update(World world, StackFSMSystem fsm, Entity tracker,float dt) {
		// The comparison is strict, so with a delay of 0 the state exits on the first update that
		// has a positive dt.
		elapsed += dt;
 
		if(elapsed > delay) {
			exit(world, fsm, tracker, dt);
		}
	}
	
	@Override
	protected void enter(World world, StackFSMSystem fsm, Entity tracker, float dt) {
		super.enter(world, fsm, tracker, dt);
		AnimationCatalog catalog = ServiceLocator.getInstance().get(AnimationCatalog.class);
		ResourceRegistry.touchFamily.get(tracker).setClip(catalog.getOrLoadAnimation(ResourceRegistry.scoreFamily.get(tracker).name));
		elapsed = 0;
		// Zeroing happens only here, so nothing moves the entity while it waits.
		ResourceRegistry.targetFamily.get(tracker).zero();
		
	}
	

}
