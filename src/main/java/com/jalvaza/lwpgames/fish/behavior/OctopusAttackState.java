/*
 * Plays the octopus_attack clip and waits for it to finish. Then it fires two BLADE_CURVE
 * missiles, from the sprite's left and right edges, at fish picked at random, using
 * link.target.damage. Before exiting it restores the sprite's own clip. leave does nothing, so all
 * cleanup happens in update.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.buff.BulletType;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.artemis.Entity;
import com.artemis.World;
import com.framework.core.service.ServiceLocator;

public class OctopusAttackState extends BaseState {
	/**
	 * Animation player captured in enter; update depends on enter having run first.
	 */
	AnimationPlayer attackAction;

	@Override
	protected void update(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {

		if (attackAction.isFinished()) {
			Point position = ResourceRegistry.velocityFamily.get(entity);
			Sprite2 sprite = ResourceRegistry.scoreFamily.get(entity);

			// A side gets no missile when the pick returns null; each side is checked on its own.
			Entity left = GameHelper.pickRandomFish();

			Link link = ResourceRegistry.animationFamily.get(entity);

			if (left != null) {
				// The missile starts half a sprite width left of center at the same y.
				EntityFactory.createMissile(
					world, position.x - sprite.width / 2, position.y, left,
					BulletType.BLADE_CURVE, link.target.damage
				);
			}

			Entity right = GameHelper.pickRandomFish();
			if (right != null) {
				EntityFactory.createMissile(
					world, position.x + sprite.width / 2, position.y, right,
					BulletType.BLADE_CURVE, link.target.damage
				);
			}

			AnimationCatalog modelCache = ServiceLocator.getInstance().get(AnimationCatalog.class);

			// The default clip is set here, because leave does nothing.
			attackAction.setClip(modelCache.getOrLoadAnimation(sprite.name));
			exit(world, fsmSystem, entity, delta);
		}
	}


	@Override
	protected void enter(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {

		AnimationCatalog modelCache = ServiceLocator.getInstance().get(AnimationCatalog.class);
		attackAction = ResourceRegistry.touchFamily.get(entity);
		attackAction.setClip(modelCache.getOrLoadAnimation("octopus_attack"));
	}

	@Override
	public void leave(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
	}
}
