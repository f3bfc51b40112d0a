/*
 * Advances the particle effect of each entity that has both Particle and Point by the world delta,
 * and deletes the entity once its effect reports complete. Entities whose effect has not been
 * created yet are skipped until Particle2System creates it.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.Entity;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Particle;
import com.jalvaza.lwpgames.fish.component.Point;

/**
 * update particles
 * 
 */
public class ParticleContainerSystem extends EntityProcessingSystem {

	public ParticleContainerSystem() {
		super(Aspect.getAspectForAll(Particle.class, Point.class));
	}

	@Override
	protected void process(Entity entity) {
		Particle particle = ResourceRegistry.levelFamily.get(entity);
		if (particle.effect != null) { //if drawable inited
			particle.effect.update(world.delta);
			if (particle.effect.isComplete()) {
				// remove entity
				entity.deleteFromWorld();
			}
		}
	}

}
