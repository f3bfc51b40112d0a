/*
 * Once per second, for 10 ticks, it adds driftX to each fish's ZorfComponent growth (when the fish
 * has one) and driftY to the distance field of its animationFamily component. Each tick except the
 * last spawns a star particle at the entity's Point. On the tenth tick it exits, restores the clip
 * named by the entity's Sprite2 and calls randomizeDuration on its Spawner. On entry it plays
 * seasprite_action1, zeroes the velocity and resets both the count and the timer.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.ImmutableBag;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.animation.AnimationControl;
import com.jalvaza.lwpgames.fish.component.AmountComponent;
import com.jalvaza.lwpgames.fish.component.ZorfComponent;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;

/**
 * 海精灵的状态
 * 每秒对所有的鱼施加偏移，并放出星星粒子
 * 
 * 共持续 remainingStars 次
 */
public class StarSpawnState extends BaseState {

	public static final int typeId = IdGenerator.nextId();
	float driftX, driftY;

	public StarSpawnState() {
		stateId = typeId;
	}

	int remainingStars = 10;

	@Override
	protected void update(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
		timer += dt;

		// Subtracting 1 keeps the fraction. A long frame still yields only one tick.
		if (timer >= 1) {
			timer -= 1;
		} else {
			return;
		}

		// The count drops before the drift loop. Ticks 1 to 9 spawn stars, and tick 10 applies
		// drift and then exits, so there are 10 drift passes and 9 stars.
		remainingStars--;

		ImmutableBag<Entity> fishes = ResourceRegistry.fishTag;
		for (int i = 0, n = fishes.size(); i < n; i++) {
			Entity e = fishes.get(i);
			ZorfComponent size = ResourceRegistry.sizeFamily.getSafe(e);

			if (size != null) {
				size.growth += driftX;
			}

			// This uses get, not getSafe, so every fish-tagged entity must have this component.
			ResourceRegistry.animationFamily.get(e).distance += driftY;
		}

		if (remainingStars <= 0) {
			// The clip restore and randomizeDuration run after exit, within the same update.
			exit(world, fsm, tracker, dt);
			AnimationControl anim = ServiceLocator.getInstance()
					.get(AnimationCatalog.class)
					.getOrLoadAnimation(ResourceRegistry.scoreFamily.get(tracker).name);
			ResourceRegistry.touchFamily.get(tracker).setClip(anim);

			ResourceRegistry.healthFamily.get(tracker).randomizeDuration();
		} else {
			// The star spawns at the entity's current Point, read twice from the same component.
			Entity star = EntityFactory.createNameTag(world, ResourceRegistry.velocityFamily.get(tracker).x, ResourceRegistry.velocityFamily.get(tracker).y, "particles/ui/pic_star2.p", "particles/ui", true);
	    	AmountComponent ov = star.createComponent(AmountComponent.class);
	    	ov.amount = 1;
	    	star.addComponent(ov);
		}

	}

	float timer;
	com.jalvaza.lwpgames.fish.component.AnimationPlayer actionHandle;

	@Override
	protected void enter(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
		super.enter(world, fsm, tracker, dt);
		actionHandle = ResourceRegistry.touchFamily.get(tracker);
		actionHandle.setClip(ServiceLocator.getInstance()
				.get(AnimationCatalog.class).getOrLoadAnimation("seasprite_action1"));
		remainingStars = 10;
		ResourceRegistry.targetFamily.get(tracker).zero();
		timer = 0;
	}
}
