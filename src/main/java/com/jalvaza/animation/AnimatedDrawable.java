/*
 * Drawable that shows the frame of an Animation picked by accumulated time, advanced by its owner
 * through addTime. Its minimum size comes from the first frame; when flipped, each draw copies the
 * current frame into one reused region and mirrors it horizontally.
 */
package com.jalvaza.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

public class AnimatedDrawable extends BaseDrawable {
	
	public final Animation<TextureRegion> animation;
	private float elapsed = 0;
	
	private boolean flipped;
	private TextureRegion region;
	
	public AnimatedDrawable(Animation<TextureRegion> animation) {
		super();
		this.animation = animation;
		this.setMinWidth(animation.getKeyFrame(0).getRegionWidth());
		this.setMinHeight(animation.getKeyFrame(0).getRegionHeight());
	}
	
	public void addTime(final float delta) {
		elapsed += delta;
	}
	
	public void setFlipped(final boolean flipped) {
		this.flipped = flipped;
		// The region is allocated once, on first flip, and reused on every later flipped draw.
		if (flipped && region==null) region = new TextureRegion();
	}
	
	@Override
	public void draw(final Batch batch, final float x, final float y, final float width, final float height) {
		
		if (flipped) {
			// setRegion copies the frame's coordinates afresh, so the flip is reapplied on each
			// draw instead of toggling.
			region.setRegion(animation.getKeyFrame(elapsed));
			region.flip(true, false);
			batch.draw(region, x, y, width, height);
		} else {
			batch.draw(animation.getKeyFrame(elapsed), x, y, width, height);
		}

	}

	
}
