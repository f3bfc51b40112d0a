/*
 * Holds the entity still for duration seconds while showing an electric head effect. enter()
 * switches back to the default clip, spawns the "ell_electric_head" particle effect beside the
 * sprite, zeroes the entity's Velocity and clears the timer. update() exits once the timer passes
 * duration.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.artemis.Entity;
import com.artemis.World;

public class ElectricState extends BaseState {

	/**
	 * Set by the caller before the state runs; a value of 0 ends the state on the first update
	 * with a positive delta.
	 */
	public float duration;

	float timer;

	@Override
	protected void update(World world, StackFSMSystem system, Entity entity,
			float delta) {
		
		timer += delta;
		
		if(timer > duration){
			exit(world, system, entity, delta);
		}
		
	}

	@Override
	protected void enter(World world, StackFSMSystem system, Entity entity,
			float delta) {
		super.enter(world, system, entity, delta);
		
		AnimationCatalog catalog = ServiceLocator.getInstance().get(
				AnimationCatalog.class);
		
		Sprite2 sprite = ResourceRegistry.scoreFamily.get(entity);
		
		ResourceRegistry.touchFamily.get(entity).setClip( catalog.getOrLoadAnimation(sprite.name));
		
		Point point  = ResourceRegistry.velocityFamily.get(entity);
		
		// Uses half the width minus 20, toward the facing side: width 100 facing left puts the
		// effect at x − 30.
		int spriteWidth = sprite.width / 2 - 20;

		int dstWidth = sprite.visible ? 1 : -1;

		float width = dstWidth * spriteWidth;
		
		EntityFactory.createParticleEffect(world, point.x + width, point.y, "ell_electric_head").addToWorld();
		
		
		ResourceRegistry.targetFamily.get(entity).zero();
		
		timer = 0;
		
	}

	@Override
	public void leave(World world, StackFSMSystem system, Entity entity,
			float delta) {
		super.leave(world, system, entity, delta);
	}

	

}
