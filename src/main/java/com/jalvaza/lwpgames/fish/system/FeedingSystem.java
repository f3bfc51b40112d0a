/*
 * Once per interval, drains each entity's energy by 1 plus its growth and activity rates and
 * mirrors it into the owner's FishInfo. Energy is tinted full colour above 30% of feed capacity
 * and dimmed otherwise, growth and distance are credited, and energy above the limit converts to
 * extra growth.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.IntervalEntityProcessingSystem;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.RatioComponent;
import com.jalvaza.lwpgames.fish.component.RenderComponent;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.ZorfComponent;

public class FeedingSystem extends IntervalEntityProcessingSystem {

	public FeedingSystem() {
		super(Aspect.getAspectForAll(RatioComponent.class), 1);
	}

	@Override
	protected void process(Entity e) {

		RatioComponent rd = ResourceRegistry.stateFamily.get(e);
		Sprite2 sc = ResourceRegistry.scoreFamily.get(e);
		if (rd.energy > 0) {
			Link link = ResourceRegistry.animationFamily.get(e);

			// Clamped at zero: with energy 2, growth 1 and activity 1 it becomes 0 instead of -1.
			rd.energy = Math.max(0, rd.energy - 1f - rd.growthRate-rd.activityRate);
			link.owner.energy=rd.energy;

			// With capacity 100 and energy 25 the ratio is below 0.3, so green and tint drop to
			// 0.1.
			if (link.owner.energy / link.target.feedCapacity > 0.3f) {
				sc.red = sc.green = sc.tint = 1f;
			} else {
				sc.green = sc.tint = 0.1f;
			}

			ZorfComponent zorfComponent = ResourceRegistry.sizeFamily.getSafe(e);
			if (zorfComponent != null) {
				zorfComponent.growth += rd.growthRate;
				link.distance+=rd.activityRate;
				if (rd.energy > rd.limit) {
					zorfComponent.growth += 3;

					// The overflow cost grows quadratically: energy 120 with limit 100 gives p
					// 1.44, so energy falls by 4.44.
					float p = (float) Math.pow(rd.energy / rd.limit, 2);
					rd.energy = rd.energy - 3 - p;
					link.owner.energy = rd.energy;
				}
			}
			// Owners of type 301 also add their growth rate to the RenderComponent power every
			// interval.
			if (link.owner.type == 301) {
				RenderComponent render = ResourceRegistry.throwableFamily.get(e);
				render.power += rd.growthRate;
			}
		} else {
			sc.green = 0;
			sc.tint = 0;

		}
	}

}
