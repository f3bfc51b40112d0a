/*
 * Draws particle effects for the entities active in ParticleContainerSystem. initialize takes that
 * bag, so initGame, which walks it, needs initialize to have run first. Each effect file is loaded
 * once and cached by particle name. A started particle gets its own copy from a per-effect pool,
 * and any other particle shares the cached prototype. Each pass draws every ready effect inside
 * one SpriteBatch while the FishGameLoop lock is held.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Entity;
import com.artemis.systems.VoidEntitySystem;
import com.artemis.utils.ImmutableBag;
import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.ObjectMap;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.Processor;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.WallpaperGame;
import com.jalvaza.lwpgames.fish.component.Particle;
import com.jalvaza.lwpgames.fish.component.Point;

public class WallpaperParticleSystem extends VoidEntitySystem implements Processor {

	ImmutableBag<Entity> particles;

	/**
	 * Effect prototypes keyed by particle.name, so each file is loaded only once however many
	 * entities use it.
	 */
	ObjectMap<String, ParticleEffect> loaded;

	/**
	 * One pool per prototype effect, created the first time a started particle needs that effect.
	 */
	ObjectMap<ParticleEffect, ParticleEffectPool> pools;

	SpriteBatch spriteBatch;

	Camera camera;

	@Override
	protected void begin() {
		spriteBatch.begin();
		spriteBatch.setProjectionMatrix(camera.combined);

	}

	@Override
	protected void end() {
		spriteBatch.end();
	}

	public void initGame(WallpaperGame game) {
		this.camera = game.getStage().getCamera();
		spriteBatch = new SpriteBatch();
		loaded = new ObjectMap<String, ParticleEffect>();

		pools = new ObjectMap<ParticleEffect, ParticleEffectPool>();

		int n = particles.size();
		for (int i = 0; i < n; i++) {

			Entity entity = particles.get(i);

			Particle particle = ResourceRegistry.levelFamily.get(entity);
			Point position = ResourceRegistry.velocityFamily.get(entity);

			initParticleEffect(particle, position);
		}

	}

	private void initParticleEffect(Particle particle, Point position) {
		ParticleEffect effect = loaded.get(particle.name);
		if (effect == null) {
			effect = new ParticleEffect();
			// The first handle is the effect file and the second is the folder its images load
			// from.
			effect.load(Gdx.files.internal(particle.name),
					Gdx.files.internal(particle.path));
			loaded.put(particle.name, effect);
		}

		// Started particles take a pooled copy so each runs on its own; others point at the shared
		// prototype, so moving one moves every entity using it.
		if (particle.started) {
			ParticleEffectPool pool = pools.get(effect);

			if (pool == null) {
				// The first started particle for an effect fixes the pool's initial capacity and
				// maximum.
				pool = new ParticleEffectPool(effect, particle.minCount,
						particle.maxCount);
				pools.put(effect, pool);
			}

			particle.effect = pool.obtain();
		} else {
			particle.effect = effect;
		}

		particle.effect.setPosition(position.x, position.y);
	}

	public void updateCamera(Camera camera) {

	}

	@Override
	protected void initialize() {

		particles = world.getSystem(ParticleContainerSystem.class).getActives();
	}

	@Override
	protected void processSystem() {

		FishGameLoop gameLoop = ServiceLocator.getInstance().get(FishGameLoop.class);

		gameLoop.lock();

		int n = particles.size();

		for (int i = 0; i < n; i++) {
			Entity entity = particles.get(i);

			Particle particle = ResourceRegistry.levelFamily.get(entity);

			// An entity added after initGame has no effect yet; it is set up here and first drawn
			// on the next pass.
			if (particle.effect != null) {
				// draw without a delta only renders the effect's current state and does not
				// advance it.
				particle.effect.draw(spriteBatch);
			} else {
				initParticleEffect(particle,
						ResourceRegistry.velocityFamily.get(entity));
			}
		}

		gameLoop.unlock();
	}

}
