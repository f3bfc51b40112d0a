/*
 * On entry it stops the entity, plays turtle_shrink1 and creates a whirl effect at an offset of
 * (5, 20) from the entity's Point. On leave it restores the clip named by the entity's Sprite2.
 * The effect entity stays alive through leave and is deleted only in reset.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.artemis.Entity;
import com.artemis.World;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;

/**
 * 乌龟的缩坛状态
 *
 */
public class TurtleShrinkState extends BaseState {
	
	public static final int typeId = IdGenerator.nextId();

	public TurtleShrinkState() {
		stateId = typeId;
	}
 
	Entity effect;
 
	@Override
	protected void enter(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
 
		ResourceRegistry.targetFamily.get(tracker).zero();
		Point point = ResourceRegistry.velocityFamily.get(tracker);
		AnimationCatalog catalog = ServiceLocator.getInstance().get(
				AnimationCatalog.class);
		ResourceRegistry.touchFamily.get(tracker).setClip(catalog.getOrLoadAnimation("turtle_shrink1"));
	
		// The reference is kept so that reset can delete the effect. Nulling it there stops a
		// second reset from deleting it again.
		effect = EntityFactory.createWhirlEffect(world, point.x + 5, point.y + 20);
		effect.addToWorld();
	   
	}

	@Override
	public void leave(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
 
		AnimationCatalog catalog = ServiceLocator.getInstance().get(
				AnimationCatalog.class);
		ResourceRegistry.touchFamily.get(tracker).setClip(catalog.getOrLoadAnimation(ResourceRegistry.scoreFamily.get(tracker).name));
	}
	
	@Override
	public void reset() {
		super.reset();
		if (effect != null) {
			effect.deleteFromWorld();
			effect = null;
		}
	}

}
