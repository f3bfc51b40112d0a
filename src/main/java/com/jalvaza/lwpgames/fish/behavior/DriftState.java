/*
 * Lets an entity coast to a stop. On entry it plays the given clip, sets spawner.drifting (which
 * makes ChaseState hold still), copies the current velocity and faces the sprite along its x
 * direction. Each update multiplies the stored velocity by damping, writes it back, and exits
 * after duration seconds. leave restores the sprite's own clip and clears drifting.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.animation.AnimationControl;
import com.jalvaza.lwpgames.fish.component.Spawner;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.artemis.Entity;
import com.artemis.World;
import com.framework.core.service.ServiceLocator;

public class DriftState extends BaseState {
	public static final int stateType = IdGenerator.nextId();

	public DriftState() {
		super();
		stateId = stateType;
	}

	public float elapsed;
	public float duration;
	/**
	 * Factor applied once per update rather than per second, so the slowdown depends on frame
	 * count. With damping 0.9, ten frames leave about 0.35 of the starting speed.
	 */
	public float damping;
	public float velocityX;
	public float velocityY;
	/**
	 * Clip played while drifting, supplied by createDrift.
	 */
	public AnimationControl animation;


	@Override
	public void update(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		Velocity velocity = ResourceRegistry.targetFamily.get(entity);
		velocityX *= (damping);
		velocityY *= (damping);
		velocity.velocityX = velocityX;
		velocity.velocityY = velocityY;

		elapsed += delta;
		if (elapsed >= duration) {
			exit(world, fsmSystem, entity, delta);
		}
	}

	@Override
	protected void enter(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {

		ResourceRegistry.touchFamily.get(entity).setClip(animation);
		Spawner fishComponent = ResourceRegistry.healthFamily.get(entity);
		fishComponent.drifting = true;

		Velocity velocity = ResourceRegistry.targetFamily.get(entity);

		// The starting speed comes from whatever velocity the entity had on entry.
		velocityX = velocity.velocityX;
		velocityY = velocity.velocityY;

		elapsed = 0;
		Sprite2 sprite = ResourceRegistry.scoreFamily.get(entity);
		// The sprite faces the positive x direction only when the drift velocity is positive.
		sprite.visible = velocityX > 0;

	}

	@Override
	public void leave(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		AnimationCatalog modelCache = ServiceLocator.getInstance().get(AnimationCatalog.class);

		ResourceRegistry.touchFamily.get(entity).setClip(modelCache.getOrLoadAnimation(ResourceRegistry.scoreFamily.get(entity).name));
		Spawner fishComponent = ResourceRegistry.healthFamily.get(entity);
		fishComponent.drifting = false;

	}
}
