/*
 * Stuns an entity with lightning. On entry it attaches a LIGHTNING_BALL decorator, zeroes velocity
 * once, drops tint, red and green to 0 and spawns a fog particle effect. Each update pulses those
 * three channels and exits after duration seconds. leave restores them to 1 and deletes the
 * decorator.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.EffectType;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.artemis.Entity;
import com.artemis.World;

public class LightningState extends BaseState {
	public static final int stateType = IdGenerator.nextId();

	Entity effect;
	float duration;
	float elapsed;

	public LightningState() {
		stateId = stateType;
	}

	@Override
	protected void update(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		elapsed += delta;
		Sprite2 sprite = ResourceRegistry.scoreFamily.get(entity);
		// abs(cos(2πt)) repeats every 0.5 s: t = 0.25 gives 0 (darkest) and t = 0.5 gives 1. Blue
		// is never written here.
		float value = (float) Math.abs(MathUtils.cos(elapsed * MathUtils.PI2));
		sprite.tint = value;
		sprite.red = value;
		sprite.green = value;

		// Unlike FreezeState, velocity is zeroed only in enter.
		if (elapsed > duration) {
			exit(world, fsmSystem, entity, delta);
		}
	}

	@Override
	protected void enter(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		super.enter(world, fsmSystem, entity, delta);
		elapsed = 0;
		effect = EntityFactory.createDecorator(world, EffectType.LIGHTNING_BALL, entity, -1, -1);
		effect.addToWorld();

		ResourceRegistry.targetFamily.get(entity).zero();

		Sprite2 sprite = ResourceRegistry.scoreFamily.get(entity);
		sprite.tint = 0f;
		sprite.red = 0f;
		sprite.green = 0f;

		Point position = ResourceRegistry.velocityFamily.get(entity);
		EntityFactory.createNameTag(
			world, position.x, position.y, "particles/lightning/fogy2.p", "particles/lightning/", true
		);
	}

	@Override
	public void leave(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		super.leave(world, fsmSystem, entity, delta);
		Sprite2 sprite = ResourceRegistry.scoreFamily.get(entity);
		sprite.tint = 1f;
		sprite.red = 1f;
		sprite.green = 1f;
		if (effect != null) {
			effect.deleteFromWorld();
			effect = null;
		}

	}
}
