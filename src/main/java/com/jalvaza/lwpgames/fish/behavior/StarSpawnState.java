package com.jalvaza.lwpgames.fish.behavior;

import com.a.f;
import com.a.n;
import com.a.d.b_2;
import com.b.a.b.a_2;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.animation.AnimationControl;
import com.jalvaza.lwpgames.fish.component.AmountComponent;
import com.jalvaza.lwpgames.fish.component.SizeComponent;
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
	protected void update(n world, StackFSMSystem fsm, f tracker,
			float dt) {
		timer += dt;

		// Only one tick can fire per update. Subtracting 1 keeps the leftover time, so with dt 0.3
		// the first tick lands at 1.2 s and 0.2 s carries over.
		if (timer >= 1) {
			timer -= 1;
		} else {
			return;
		}

		// enter resets the count to 10, so a run is 10 ticks: 9 spawn a star and the 10th exits.
		remainingStars--;

		b_2<f> fishes = ResourceRegistry.fishTag;
		for (int i = 0, n = fishes.b(); i < n; i++) {
			f e = fishes.a(i);
			SizeComponent size = ResourceRegistry.sizeFamily.b(e);

			if (size != null) {
				// Every tagged fish gets the same drift on every tick, including the final one.
				size.value += driftX;
			}

			ResourceRegistry.animationFamily.a(e).distance += driftY;
		}

		if (remainingStars <= 0) {
			// exit runs first, then the clip named by the tracker's Sprite2 replaces the action
			// clip.
			exit(world, fsm, tracker, dt);
			AnimationControl anim = a_2.a()
					.a(AnimationCatalog.class)
					.getOrLoadAnimation(ResourceRegistry.scoreFamily.a(tracker).name);
			ResourceRegistry.touchFamily.a(tracker).setClip(anim);

			ResourceRegistry.healthFamily.a(tracker).randomizeDuration();
		} else {
			f star = EntityFactory.createNameTag(world, ResourceRegistry.velocityFamily.a(tracker).x, ResourceRegistry.velocityFamily.a(tracker).y, "particles/ui/pic_star2.p", "particles/ui", true);
	    	AmountComponent ov = world.e(AmountComponent.class);
	    	ov.amount = 1;
	    	star.a(ov);
		}

	}

	float timer;
	com.jalvaza.lwpgames.fish.component.AnimationPlayer actionHandle;

	@Override
	protected void enter(n world, StackFSMSystem fsm, f tracker,
			float dt) {
		super.enter(world, fsm, tracker, dt);
		actionHandle = ResourceRegistry.touchFamily.a(tracker);
		actionHandle.setClip(a_2.a()
				.a(AnimationCatalog.class).getOrLoadAnimation("seasprite_action1"));
		remainingStars = 10;
		ResourceRegistry.targetFamily.a(tracker).stop();
		timer = 0;
	}
}
