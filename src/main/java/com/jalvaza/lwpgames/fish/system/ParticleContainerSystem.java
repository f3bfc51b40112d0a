package com.jalvaza.lwpgames.fish.system;

import com.a.a_2;
import com.a.c.b_2;
import com.a.f;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Particle;
import com.jalvaza.lwpgames.fish.component.Point;

/**
 * update particles
 * 
 */
public class ParticleContainerSystem extends b_2 {

	public ParticleContainerSystem() {
		super(a_2.c(Particle.class, Point.class));
	}

	/**
	 * Only entities that already have an effect advance; Particle2System sets it. Once the effect
	 * completes, the entity is removed, so non-looping effects are one-shot.
	 */
	@Override
	protected void process(f entity) {
		Particle particle = ResourceRegistry.levelFamily.a(entity);
		if (particle.effect != null) { //if drawable inited
			particle.effect.update(world.a);
			if (particle.effect.isComplete()) {
				// remove entity
				entity.f();
			}
		}
	}

}
