/*
 * Holds an entity frozen for duration seconds. On entry it zeroes velocity, sets the shape
 * component active, attaches a decorator of the given type sized from the sprite, and makes the
 * animation loop. Update keeps velocity at zero and exits when time is up. leave removes the
 * decorator, clears active, spawns an ice particle burst and stops looping. reset deletes a
 * decorator that is still present.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.EffectType;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.artemis.Entity;
import com.artemis.World;

public class FreezeState extends BaseState {

	public static final int stateType = IdGenerator.nextId();

	float elapsed;
	Entity effect;
	public EffectType type;


	/**
	 * Default length in seconds; createFreeze overwrites it.
	 */
	float duration = 5f;

	public FreezeState() {
		stateId = stateType;
	}

	@Override
	protected void update(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		// Velocity is zeroed every frame, not only on entry, so any velocity written elsewhere
		// cannot move the entity while frozen.
		ResourceRegistry.targetFamily.get(entity).zero();


		elapsed += delta;
		if (elapsed > duration) {

			exit(world, fsmSystem, entity, delta);
		}
	}

	@Override
	protected void enter(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		this.elapsed = 0;

		ResourceRegistry.targetFamily.get(entity).zero();
		ResourceRegistry.shapeFamily.get(entity).active = true;

		Sprite2 sprite = ResourceRegistry.scoreFamily.get(entity);
		// The decorator is 30% larger than the sprite, with a minimum of 120 per side; an 80x200
		// sprite gives 120x260.
		int w = Math.max((int) (sprite.width * 1.3f), 120);
		int h = Math.max((int) (sprite.height * 1.3f), 120);
		int size = Math.max(w, h);

		effect = EntityFactory.createDecorator(world, type, entity, w, h);
		effect.addToWorld();

		AnimationPlayer timelineSystemData = ResourceRegistry.touchFamily.get(entity);
		timelineSystemData.looping = true;
	}

	@Override
	public void leave(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {


		if (effect != null) {
			// The decorator's target link is cleared before the decorator is deleted.
			ResourceRegistry.dropableFamily.get(effect).target = null;
			effect.deleteFromWorld();
			effect = null;
		}

		ResourceRegistry.shapeFamily.get(entity).active = false;

		Point position = ResourceRegistry.velocityFamily.get(entity);
		EntityFactory.createNameTag(
			world, position.x, position.y, "particles/effect/ice7.p", "particles/effect/", true
		);
		AnimationPlayer timelineSystemData = ResourceRegistry.touchFamily.get(entity);
		timelineSystemData.looping = false;
	}

	@Override
	public void reset() {
		// reset removes the decorator without leave's particle burst or flag changes, for
		// instances discarded mid-run.
		if (effect != null) {
			effect.deleteFromWorld();
			effect = null;
		}
		super.reset();
	}
}
