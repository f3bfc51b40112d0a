package com.jalvaza.lwpgames.fish.behavior;

import com.b.a.b.a_2;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.BodyProperty;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.Timed;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.logic.SkillEffects;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.a.f;
import com.a.n;

/**
 * Holds the entity in place and applies config.effect to the nearest target every config.interval.
 */
public class TrapState extends BaseState {

	public static final int STATE_ID = IdGenerator.nextId();

	f entity;

	Timed config;

	float timer;

	@Override
	protected void update(n world, StackFSMSystem system, f e,
			float delta) {

		timer += delta;

		if (timer > config.interval) {
			// Keeps the overshoot so ticks stay on schedule.
			timer -= config.interval;

			f dstEntity = GameHelper.findNearestTo(e);

			if (dstEntity != null) {

				Point origin = ResourceRegistry.velocityFamily.a(e);

				Point target = ResourceRegistry.velocityFamily.a(dstEntity);

				Sprite2 sprite = ResourceRegistry.scoreFamily.a(e);

				// Turns to face the target before the skill is applied.
				sprite.visible = target.x > origin.x;

				SkillEffects.applySkill(world, dstEntity, e, config.effect);

			}

		}
	}

	@Override
	protected void enter(n world, StackFSMSystem system, f e,
			float delta) {
		Velocity velocity = ResourceRegistry.targetFamily.a(e);

		Point origin = ResourceRegistry.velocityFamily.a(e);

		// config may be null; then the state exits at once and leave does nothing.
		config = ResourceRegistry.shapeFamily.b(e);

		if (config != null) {

			// The flag is set while trapping and cleared in leave only when the body property is
			// active.
			config.active = true;

			timer = 0;

			entity = EntityFactory.createWhirlEffect(world,
					origin.x, origin.y);

			entity.d();

			// Stops the entity during the trap.
			velocity.zero();

			AnimationCatalog catalog = a_2.a().a(
					AnimationCatalog.class);

			ResourceRegistry.touchFamily.a(e).setClip(catalog.getOrLoadAnimation(ResourceRegistry.scoreFamily.a(e).name));
					
		} else {
			exit(world, system, e, delta);
		}

	}

	@Override
	public void leave(n world, StackFSMSystem system, f e,
			float delta) {
		super.leave(world, system, e, delta);
		if (config != null) {

			BodyProperty property = ResourceRegistry.bodyFamily.a(e);

			if (property.isActive()) {
				config.active = false;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();

		// Only a state that created a whirl effect in enter has a non-null entity here.
		if (entity != null) {
			entity.f();
			
		}

	}

	

}
