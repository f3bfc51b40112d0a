/*
 * Draws the particle effects of the entities that ParticleContainerSystem tracks, reading that
 * system's actives bag while that system updates and deletes them. initialize must run before
 * initGame, which walks the bag to give existing entities an effect. Entities still without one
 * are set up in processSystem and first drawn on the next pass. Effects are cached per name, and
 * pools are cached per cached effect.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.systems.VoidEntitySystem;
import com.artemis.utils.ImmutableBag;
import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.ObjectMap;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameInitializer;
import com.jalvaza.lwpgames.fish.Processor;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Particle;
import com.jalvaza.lwpgames.fish.component.Point;

public class Particle2System extends VoidEntitySystem implements GameInitializer, Processor {

	SpriteBatch spriteBatch;
	Camera camera;
	ObjectMap<String, ParticleEffect> loaded;
	ObjectMap<ParticleEffect, ParticleEffectPool> pools;

	ImmutableBag<Entity> particles;

	/**
	 * Loads particle.name as the effect file, with images from particle.path, only on first use of
	 * that name. A started particle gets a pooled copy, and the pool is sized by the first started
	 * particle of that effect (minCount initial, maxCount max). Any other particle receives the
	 * cached effect itself, so all of them with the same name share one instance and its position.
	 */
	private void initParticleEffect(Particle particle, Point point) {
		ParticleEffect particleEffect = loaded.get(particle.name);
		if (particleEffect == null) {
			particleEffect = new ParticleEffect();
			particleEffect.load(Gdx.files.internal(particle.name), Gdx.files.internal(particle.path));
			loaded.put(particle.name, particleEffect);
		}
		if (particle.started) {
			// pool
			ParticleEffectPool pool = pools.get(particleEffect);
			if (pool == null) {
				pool = new ParticleEffectPool(particleEffect, particle.minCount, particle.maxCount);
				pools.put(particleEffect, pool);
			}

			particle.effect = pool.obtain();
		} else {
			particle.effect = particleEffect;
		}

		particle.effect.setPosition(point.x, point.y);
	}

	@Override
	protected void begin() {
		spriteBatch.begin();
		// Set after begin from the game's camera so that every draw in this pass uses its current
		// view.
		spriteBatch.setProjectionMatrix(camera.combined);
	}

	@Override
	protected void end() {
		spriteBatch.end();
	}

	@Override
	public void initGame(FishGame2 game) {
		camera = game.getCamera();

		spriteBatch = new SpriteBatch();

		loaded = new ObjectMap<String, ParticleEffect>();
		pools = new ObjectMap<ParticleEffect, ParticleEffectPool>();
		
		for (int i = 0, size = particles.size(); i < size; i++) {
			Entity entity = particles.get(i);
			Particle particle = ResourceRegistry.levelFamily.get(entity);
			Point point = ResourceRegistry.velocityFamily.get(entity);
			initParticleEffect(particle, point);
		}
	}

	@Override
	protected void initialize() {
		particles = world.getSystem(ParticleContainerSystem.class).getActives();
	}

	@Override
	protected void processSystem() {
		for (int i = 0, size = particles.size(); i < size; i++) {
			Entity entity = particles.get(i);
			Particle particle = ResourceRegistry.levelFamily.get(entity);
			// Updating happens in ParticleContainerSystem; here the effect is only drawn.
			if (particle.effect != null) {
				particle.effect.draw(spriteBatch);
			} else {
				// not init
				initParticleEffect(particle, ResourceRegistry.velocityFamily.get(entity));
			}
		}
	}

	public void updateCamera(Camera camera) {
	}
}
