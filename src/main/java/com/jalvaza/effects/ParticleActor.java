/*
 * Wraps a ParticleEffect as a scene2d actor. Each act moves the emitter to the actor's position
 * and advances it by delta times speed. draw renders the effect after the actor's own drawing.
 */
package com.jalvaza.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ParticleActor extends Actor {

	float speed = 1f;

	public ParticleActor(final ParticleEffect effect) {
		this.effect = effect;
		removeOnComplete = false;
	}

	public ParticleActor(final ParticleEffect effect, final boolean removeOnComplete) {
		this.effect = effect;
		this.removeOnComplete = removeOnComplete;
	}

	boolean disposeOnComplete;

	boolean removeOnComplete;
	ParticleEffect effect;

	Vector2 position = new Vector2();

	public void start() {
		effect.start();
	}

	public void setSpeed(final float speed) {
		this.speed = speed;
	}

	@Override
	public void act(final float delta) {
		super.act(delta);
		effect.setPosition(this.getX(), this.getY());
		// speed scales time: 2 plays the effect twice as fast, and 0 freezes it.
		effect.update(speed * delta);

		// The actor is removed only when removeOnComplete is true; otherwise it stays on stage after
		// completion.
		if (removeOnComplete && effect.isComplete()) {
			// disposeOnComplete is honoured only inside this branch, so it also needs
			// removeOnComplete set.
			if (disposeOnComplete) {
				effect.dispose();
			}
			this.remove();
		}
	}

	@Override
	public void draw(final Batch batch, final float parentAlpha) {
		super.draw(batch, parentAlpha);
		effect.draw(batch);
	}

}
