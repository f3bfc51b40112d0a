package com.jalvaza.lwpgames.fish.behavior;

import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.VolumeSettings;
import com.jalvaza.lwpgames.fish.component.Range;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.ImmutableBag;

/**
 * Entering sets bossDamageScale to 2 and gives every defender a Range with minValue 5. Once
 * duration has passed, bossDamageScale returns to 1 and the entity running this state is
 * destroyed; exit is not called.
 */
public class TimeScaleState extends BaseState {
	public float elapsed;
	public float factor;
	public float duration;
	public float pending;

	public TimeScaleState() {
		factor = 0.3f;
	}

	@Override
	protected void update(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		elapsed += delta;

		if (elapsed > duration) {

			VolumeSettings.bossDamageScale = 1f;

			entity.deleteFromWorld();
		}
	}

	@Override
	protected void enter(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		elapsed = 0f;
		pending = 0;
		VolumeSettings.bossDamageScale = 2f;

		ImmutableBag<Entity> defenders = ResourceRegistry.defenderTag;
		for (int i = 0, n = defenders.size(); i < n; i++) {
			Entity defender = defenders.get(i);

			Range range = defender.createComponent(Range.class);
			range.minValue = 5f;
			defender.addComponent(range).changedInWorld();
		}

	}
}
