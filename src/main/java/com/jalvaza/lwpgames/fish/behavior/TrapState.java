/*
 * enter() needs a Timed component, and without one the state exits at once. With it, Timed.active
 * is set, a whirl effect entity is spawned at the trapped entity's position and kept in entity,
 * and the default clip is restored. leave() clears active only while the entity's Health reports
 * alive. reset() deletes the whirl when the state goes back to its pool.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Health;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.Timed;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.logic.SkillEffects;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.artemis.Entity;
import com.artemis.World;

/**
 * Holds the entity in place and applies skill config.row to the nearest target every config.x.
 */
public class TrapState extends BaseState {

	public static final int STATE_ID = IdGenerator.nextId();

	/**
	 * The spawned whirl effect, not the entity this state runs on, which arrives as e.
	 */
	Entity entity;

	Timed config;

	float timer;

	@Override
	protected void update(World world, StackFSMSystem system, Entity e,
			float delta) {

		timer += delta;

		if (timer > config.x) {
			// Keeps the overshoot: with config.x at 2, a timer of 2.1 fires and leaves 0.1. With
			// config.x at 0 the timer never drops, so every update with a positive delta fires.
			timer -= config.x;

			Entity dstEntity = GameHelper.findNearestTo(e);

			if (dstEntity != null) {

				Point origin = ResourceRegistry.velocityFamily.get(e);

				Point target = ResourceRegistry.velocityFamily.get(dstEntity);

				Sprite2 sprite = ResourceRegistry.scoreFamily.get(e);

				// Turns the sprite toward the target before the skill is applied.
				sprite.visible = target.x > origin.x;

				SkillEffects.applySkill(world, dstEntity, e, config.row);

			}

		}
	}

	@Override
	protected void enter(World world, StackFSMSystem system, Entity e,
			float delta) {
		Velocity velocity = ResourceRegistry.targetFamily.get(e);

		Point origin = ResourceRegistry.velocityFamily.get(e);

		config = ResourceRegistry.shapeFamily.getSafe(e);

		if (config != null) {

			config.active = true;

			timer = 0;

			entity = EntityFactory.createWhirlEffect(world,
					origin.x, origin.y);

			entity.addToWorld();

			velocity.zero();

			AnimationCatalog catalog = ServiceLocator.getInstance().get(
					AnimationCatalog.class);

			ResourceRegistry.touchFamily.get(e).setClip(catalog.getOrLoadAnimation(ResourceRegistry.scoreFamily.get(e).name));
					
		} else {
			exit(world, system, e, delta);
		}

	}

	@Override
	public void leave(World world, StackFSMSystem system, Entity e,
			float delta) {
		super.leave(world, system, e, delta);
		if (config != null) {

			Health property = ResourceRegistry.bodyFamily.get(e);

			if (property.isAlive()) {
				config.active = false;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();

		if (entity != null) {
			entity.deleteFromWorld();
			entity = null;
		}

	}

	

}
