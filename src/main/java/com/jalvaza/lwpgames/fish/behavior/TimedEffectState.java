/*
 * Applies an effect of a caller-chosen type for duration seconds. On entry it zeroes velocity
 * once, sets the shape component active and attaches a square decorator sized from the sprite.
 * Update counts time and exits after duration. leave deletes the decorator, clears active and
 * spawns an ice particle burst. reset deletes a decorator that is still present.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.EffectType;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.artemis.Entity;
import com.artemis.World;

public class TimedEffectState extends BaseState {
	public static final int stateType = IdGenerator.nextId();

	public float elapsed;
	Entity effect;
	EffectType type;

	public TimedEffectState() {
		stateId = stateType;
	}

	/**
	 * Default length in seconds; createTimedEffect overwrites it.
	 */
	float duration = 5f;

	@Override
	protected void update(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		elapsed += delta;
		System.out.println("update elapsed=" + elapsed + " duration=" + duration);
		if (elapsed > duration) {
			exit(world,fsmSystem,entity,delta);
		}
	}

	@Override
	protected void enter(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		elapsed = 0f;
		// Velocity is zeroed only here, unlike FreezeState, which zeroes it every frame.
		ResourceRegistry.targetFamily.get(entity).zero();
		ResourceRegistry.shapeFamily.get(entity).active = true;

		Sprite2 sprite = ResourceRegistry.scoreFamily.get(entity);
		int w = Math.max((int) (sprite.width * 1.3f), 120);
		int h = Math.max((int) (sprite.height * 1.3f), 120);
		// The decorator is square, using the larger side: an 80x200 sprite gives 120 and 260, so
		// 260x260.
		int size = Math.max(w, h);

		effect = EntityFactory.createDecorator(world, type, entity, size, size);
		effect.addToWorld();
	}

	@Override
	public void leave(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {

		if (effect != null) {
			effect.deleteFromWorld();
			effect = null;
		}

		ResourceRegistry.shapeFamily.get(entity).active = false;

		Point position = ResourceRegistry.velocityFamily.get(entity);
		EntityFactory.createNameTag(
			world, position.x, position.y, "particles/effect/ice7.p", "particles/effect/", true
		);
	}

	@Override
	public void reset() {
		// reset removes the decorator without the particle burst or clearing active.
		if (effect != null) {
			effect.deleteFromWorld();
			effect = null;
		}
		super.reset();
	}
}
