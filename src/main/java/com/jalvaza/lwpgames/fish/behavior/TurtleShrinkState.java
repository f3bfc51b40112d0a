package com.jalvaza.lwpgames.fish.behavior;

import com.a.f;
import com.a.n;
import com.b.a.b.a_2;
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
 
	f effect;
 
	@Override
	protected void enter(n world, StackFSMSystem fsm, f tracker,
			float dt) {
 
		// Movement stops before the shrink clip starts.
		ResourceRegistry.targetFamily.a(tracker).stop();
		Point point = ResourceRegistry.velocityFamily.a(tracker);
		AnimationCatalog catalog = a_2.a().a(
				AnimationCatalog.class);
		ResourceRegistry.touchFamily.a(tracker).setClip(catalog.getOrLoadAnimation("turtle_shrink1"));
	
		// The whirl is placed 5 right of and 20 above the turtle's point. A new one is created on
		// every enter.
		effect = EntityFactory.createWhirlEffect(world, point.x + 5, point.y + 20);
		effect.d();
	   
	}

	@Override
	public void leave(n world, StackFSMSystem fsm, f tracker,
			float dt) {
 
		AnimationCatalog catalog = a_2.a().a(
				AnimationCatalog.class);
		// leave restores the clip but keeps the whirl; only reset removes it.
		ResourceRegistry.touchFamily.a(tracker).setClip(catalog.getOrLoadAnimation(ResourceRegistry.scoreFamily.a(tracker).name));
	}
	
	@Override
	public void reset() {
		super.reset();
		if (effect != null) {
			effect.f();
		}
	}

}
