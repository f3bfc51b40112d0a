/*
 * Makes an entity fire missiles on a timer. On entry it plays seasprite_action4, zeroes velocity
 * and adds a 200x200 SEASPRITE_ATTACK_BG decorator with a rotating Velocity. Every interval
 * seconds it fires one missile at a random living target, typed by the missileTable row
 * effectIndex and using link.target.damage. It exits after duration. leave restores the sprite's
 * own clip; the background is removed only by reset.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.EffectType;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.RenderLayer;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.MissileEntry;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.artemis.Entity;
import com.artemis.World;
import com.framework.core.service.ServiceLocator;

public class SeaSpriteState extends BaseState {
	public static final int stateType = IdGenerator.nextId();

	public SeaSpriteState() {
		stateId = stateType;
	}

	/**
	 * Total run time in seconds, compared against elapsed.
	 */
	float duration;
	/**
	 * Seconds between missiles, compared against intervalElapsed.
	 */
	float interval;
	float elapsed;
	float intervalElapsed;
	/**
	 * Background decorator created in enter and deleted in reset.
	 */
	Entity spriteEntity;
	AnimationPlayer action;

	/**
	 * Row of GameData's missileTable, passed in as attack by createSeaSprite.
	 */
	int effectIndex;

	@Override
	protected void update(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		elapsed += delta;
		intervalElapsed += delta;

		// Subtracting the interval keeps the leftover, so the spacing stays even, with at most one
		// shot per frame. The first shot comes one interval in; interval 0.5 and duration 3 give
		// about six missiles.
		if (intervalElapsed >= interval) {
			intervalElapsed -= interval;

			Entity target = GameHelper.pickRandomAlive();
			// When no living target exists, that interval passes without a shot.
			if (target != null) {
				Point position = ResourceRegistry.velocityFamily.get(entity);
				MissileEntry entry = GameData.getInstance().missileTable.get(effectIndex);

				Link link = ResourceRegistry.animationFamily.get(entity);
				EntityFactory.createMissile(
					world, position.x, position.y, target, entry.missileType, link.target.damage
				);
			}
		}

		if (elapsed > duration) {
			exit(world, fsmSystem, entity, delta);
		}
	}

	@Override
	protected void enter(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		intervalElapsed = 0;
		elapsed = 0;

		AnimationCatalog modelCache = ServiceLocator.getInstance().get(AnimationCatalog.class);
		action = ResourceRegistry.touchFamily.get(entity);
		action.setClip(modelCache.getOrLoadAnimation("seasprite_action4"));

		ResourceRegistry.targetFamily.get(entity).zero();

		spriteEntity = EntityFactory.createDecorator(world, EffectType.SEASPRITE_ATTACK_BG, entity, 200, 200);
		Sprite2 sprite = ResourceRegistry.scoreFamily.get(spriteEntity);
		// The background is shifted by 100 on each axis and drawn on the DEFAULT layer.
		sprite.offsetY = 100f;
		sprite.offsetX = 100f;
		sprite.layer = RenderLayer.DEFAULT;


		// The Velocity with velocityRotation 180 is added before addToWorld, so the background
		// enters the world already carrying it.
		Velocity velocityComponent = spriteEntity.createComponent(Velocity.class);
		velocityComponent.velocityRotation = 180f;
		spriteEntity.addComponent(velocityComponent);

		spriteEntity.addToWorld();

	}

	@Override
	public void leave(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		AnimationCatalog modelCache = ServiceLocator.getInstance().get(AnimationCatalog.class);

		// Uses the player saved in enter.
		action.setClip(modelCache.getOrLoadAnimation(ResourceRegistry.scoreFamily.get(entity).name));
	}

	@Override
	public void reset() {
		super.reset();
		// The background is deleted here, not in leave, so it stays until the pooled state is
		// reset.
		if (spriteEntity != null) {
			spriteEntity.deleteFromWorld();
			spriteEntity = null;
		}

	}
}
