/*
 * Image that advances its AnimatedDrawable's clock by each frame's delta in act, so the animation
 * plays while the stage updates the actor.
 */
package com.jalvaza.effects;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.jalvaza.animation.AnimatedDrawable;

public class AnimatedImage extends Image {
	
	 private AnimatedDrawable animation;
	
	 private boolean dimmed;

	public AnimatedImage(AnimatedDrawable drawable) {
		super(drawable);
		animation = drawable;
	}

	public AnimatedImage(AnimatedDrawable drawable, Scaling scaling) {
		super(drawable, scaling);
		animation = drawable;
	}
	
	public void setDimmed(final boolean val)
	{
		dimmed = val;
		// Dimming tints to black at 30% alpha; undimming restores white at full alpha.
		if (val) setColor(0f, 0f, 0f, 0.3f);
		else setColor(1f,1f,1f,1f);
	}
	
	@Override
	public void act(final float delta) {
        if (animation != null) animation.addTime(delta);
        super.act(delta);
	}

	@Override
	public void setDrawable(final Drawable drawable) {
		super.setDrawable(drawable);
		// The cast requires an AnimatedDrawable; any other Drawable type throws
		// ClassCastException, while null is accepted and act then skips the time update.
		animation = (AnimatedDrawable) drawable;
	}
	
}
