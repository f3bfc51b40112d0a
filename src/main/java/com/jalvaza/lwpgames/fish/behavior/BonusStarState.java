/*
 * Runs a one-second "pop" on an entity's sprite. On entry it stops the entity, spawns a star
 * particle burst at its position and switches to the sprite's own animation clip. Each update
 * advances elapsed and drives scale and the blue channel through fixed time phases. When the last
 * phase ends it exits, and leave puts color and scale back to 1.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.badlogic.gdx.math.Interpolation;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.animation.AnimationControl;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.artemis.Entity;
import com.artemis.World;
import com.framework.core.service.ServiceLocator;

public class BonusStarState extends BaseState {
	public static final int stateType = IdGenerator.nextId();

	/**
	 * Seconds since enter. It is zeroed in enter, so a reused instance starts the timeline over.
	 */
	public float elapsed;
	public BonusStarState() {
		stateId = stateType;
	}

	@Override
	protected void update(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		elapsed += delta;
		Sprite2 sprite = ResourceRegistry.scoreFamily.get(entity);
		// For the first 0.5 s, scale eases from 1 toward 1.35 with exp5 while blue rises linearly
		// from 0 to 1. Between 0.5 and 0.6 s nothing is written, so the last values hold.
		if (elapsed < 0.5f) {
			sprite.scaleX = sprite.scaleY = 1+0.35f * Interpolation.exp5.apply(elapsed / 0.5f);
			sprite.blue = ((float) elapsed / 0.5f);
		} else 	if (elapsed > 0.6f) {
			// From 0.6 to 0.8 s scale grows linearly from 1.35 to 2; for example, elapsed 0.7
			// gives progress 0.5 and scale 1.675.
			float progress = (elapsed - 0.6f) / 0.2f;
			if (progress <= 1f) {
				sprite.scaleX = sprite.scaleY = 1.35f + 0.65f * progress;
			} else {
				// Progress is measured again from 0.8 s, so scale falls from 2 back to 1 by 1.0 s
				// (elapsed 0.9 gives 1.5), and after that the state exits.
				progress = (elapsed - 0.8f) / 0.2f;
				if (progress <= 1f) {
					sprite.scaleX = sprite.scaleY = 2f - progress;
				} else {
					exit(world,fsmSystem ,entity,delta);
				}
			}

		}
	}

	@Override
	protected void enter(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		this.elapsed = 0;
		Sprite2 sprite = ResourceRegistry.scoreFamily.get(entity);
		// Starting blue is set here, but the first update overwrites it with elapsed/0.5.
		sprite.blue = 0.1f;

		Point position = ResourceRegistry.velocityFamily.get(entity);
		EntityFactory.createNameTag(
			world, position.x, position.y, "particles/ui/bonus/star.p",  "particles/ui/bonus/", true
		);

		AnimationCatalog modelCache = ServiceLocator.getInstance().get(AnimationCatalog.class);
		AnimationControl animationControl = modelCache.getOrLoadAnimation(sprite.name);
		ResourceRegistry.touchFamily.get(entity).setClip(animationControl);

		// Velocity is zeroed once so the entity holds still while it pops.
		ResourceRegistry.targetFamily.get(entity).zero();
	}

	@Override
	public void leave(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		// Every tint channel and both scales are reset, so the next state starts from a neutral
		// sprite.
		Sprite2 sprite = ResourceRegistry.scoreFamily.get(entity);
		sprite.tint = 1f;
		sprite.red = 1f;
		sprite.green = 1f;
		sprite.blue = 1f;
		sprite.scaleY = 1f;
		sprite.scaleX = 1f;
	}


}
