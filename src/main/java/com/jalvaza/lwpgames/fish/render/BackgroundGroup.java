/*
 * Holds a single Image filling a fixed 720 by 1280 group, and swaps its picture when setTexture
 * gets a different texture, disposing the one it replaces.
 */
package com.jalvaza.lwpgames.fish.render;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BackgroundGroup extends Group {
	Texture texture;
	Image image;

	public BackgroundGroup() {
		super();
		setSize(720, 1280);
		image = new Image();
		image.setBounds(0, 0, getWidth(), getHeight());
		addActor(image);
	}

	public void setTexture(Texture texture) {
		// Passing the texture already shown does nothing, so it is not disposed while still in
		// use.
		if (texture != this.texture) {
			if (this.texture != null) {
				// The group disposes the old texture, so a caller must not use a texture again
				// once it has been replaced.
				this.texture.dispose();
			}
			this.texture = texture;
			float width = this.getWidth();
			float height = this.getHeight();
			float factor = height / width;
			image.setBounds(0, 0, width, height);
			image.setDrawable(new TextureRegionDrawable(new TextureRegion(
					texture)));
		}

	}

}
