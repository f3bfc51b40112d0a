/*
 * Button that draws an optional ParticleEffect centred on itself, behind its own skin. act keeps
 * the effect updating. draw renders it and, when looping, restarts it once it is complete.
 */
package com.jalvaza.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ParticleButton extends Button {

	ParticleEffect effect;
	boolean loop;

	boolean enabled = true;

	public ParticleButton() {
		super();
	}

	public ParticleButton(final Drawable up, final Drawable down) {
		super(up, down);
	}

	public void startEffect() {
		// play one effect
		if (effect != null)
			effect.start();
	}

	public void setEffect(final ParticleEffect effect, final boolean loop) {
		this.effect = effect;
		this.loop = loop;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void act(final float delta) {
		// Updates even when disabled; enabled gates only the drawing and the loop restart.
		super.act(delta);
		if (effect != null) {
			effect.update(delta);
		}
	}

	@Override
	public void draw(final Batch batch, final float parentAlpha) {

		if (effect != null && enabled) {
			// Centre of the button is x + width/2, y + height/2. For example, position (10, 20) at
			// size 100x40 gives (60, 40).
			effect.setPosition(this.getX() + (this.getWidth() / 2), this.getY() + (this.getHeight() / 2));
			effect.draw(batch);

			if (loop && effect.isComplete()) {
				effect.start();
			}
		}

		super.draw(batch, parentAlpha);
	}

}
