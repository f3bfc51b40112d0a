/*
 * Every ten seconds, each entity with an ItemList checks whether any fish-tagged entity's ratio is
 * below 0.3. If so, a CollectFoodState is pushed onto that entity's StateStack, unless one is
 * already there.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.IntervalEntityProcessingSystem;
import com.artemis.utils.ImmutableBag;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.ItemList;
import com.jalvaza.lwpgames.fish.component.RatioComponent;
import com.jalvaza.lwpgames.fish.component.StateStack;
import com.jalvaza.lwpgames.fish.behavior.CollectFoodState;
import com.jalvaza.lwpgames.fish.behavior.StateFactory;

public class ZorfSystem extends IntervalEntityProcessingSystem {

	public static final float FED_THRESHOLD = 0.3f;

	public ZorfSystem() {
		super(Aspect.getAspectForAll(ItemList.class), 10f);
	}

	/**
	 * Scans every fish-tagged entity and returns true at the first one with a RatioComponent below
	 * the threshold. Fish without that component are skipped, and an empty tag bag gives false.
	 */
	private boolean isNeedFed() {
		ImmutableBag<Entity> entities = ResourceRegistry.fishTag;

		int n = entities.size();

		for (int i = 0; i < n; i++) {
			Entity entity = entities.get(i);

			RatioComponent state = ResourceRegistry.stateFamily
					.getSafe(entity);

			if (state != null && state.getRatio() < FED_THRESHOLD) {
				return true;
			}
		}

		return false;
	}

	@Override
	protected void process(Entity entity) {

		if (isNeedFed()) {
			StateStack stateStack = ResourceRegistry.viewFamily.get(entity);

			// The check stops a second collect state from stacking on top when the hungry
			// condition lasts over several intervals.
			if (!stateStack.hasState(CollectFoodState.STATE_ID)) {
				stateStack
						.push(StateFactory.obtain(CollectFoodState.class));
			}
		}

	}

}
