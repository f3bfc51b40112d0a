/*
 * Counts down the faint timer in EffectHolderComponent by the frame delta and keeps the entity
 * still while the timer exists. When the timer drops below zero, the component is removed, which
 * takes the entity out of this system, and any Timed flag is switched off.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.jalvaza.lwpgames.fish.component.EffectHolderComponent;
import com.jalvaza.lwpgames.fish.component.Timed;
import com.jalvaza.lwpgames.fish.component.Velocity;

public class FaintSystem extends EntityProcessingSystem {
	ComponentMapper<EffectHolderComponent> faintTimers;
	ComponentMapper<Velocity> velocities;
	ComponentMapper<Timed> faintFlags;


	@SuppressWarnings("unchecked")
	public FaintSystem() {
		super(Aspect.getAspectForAll(EffectHolderComponent.class));
	}

	@Override
	protected void initialize() {
		super.initialize();
		velocities = world.getMapper(Velocity.class);
		faintTimers = world.getMapper(EffectHolderComponent.class);
		faintFlags = world.getMapper(Timed.class);
	}

	@Override
	protected void process(Entity e) {


		EffectHolderComponent ct = faintTimers.getSafe(e);
		if (ct != null) {
			ct.timeLeft -= world.delta;
			if (ct.timeLeft < 0) {
				// Once removed, the entity no longer matches the aspect, so it is not processed
				// again.
				e.removeComponent(ct);
				Timed ff = faintFlags.getSafe(e);
				if (ff != null) {
					ff.active = false;
				}
			}
			// a fainted entity does not move
			Velocity velocity = velocities.get(e);
			velocity.velocityY = 0;
			velocity.velocityX = 0;
		}
	}

}
