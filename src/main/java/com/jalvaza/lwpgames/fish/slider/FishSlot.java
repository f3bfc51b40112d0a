/*
 * A slot that centres a background image and an animated fish, keeps a number label at its
 * bottom-right, and adds a half-transparent ghost overlay and a dying label on demand. Its
 * preferred size is the background's preferred size, cached until invalidate marks it dirty.
 * layout shrinks the background when the slot is smaller than that size and caps the fish at 80%
 * of the background, both through ScaleUtil.fitScale.
 */
package com.jalvaza.lwpgames.fish.slider;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Scaling;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.effects.AnimatedImage;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.util.ScaleUtil;
import com.framework.core.service.ServiceLocator;

public class FishSlot extends WidgetGroup {
	private float prefWidth;
	private float prefHeight;
	private boolean dimmed;
	private boolean dying;
	private boolean prefDirty = true;
	private Label numberLabel;

	private int index = 1;
	private AnimatedImage fishView;
	protected Image bgImage;

	protected Image ghostImage;
	protected Image dyingImage;

	public FishSlot(AnimatedDrawable myFishDrawable) {
		fishView = new AnimatedImage(myFishDrawable);
		fishView.setScaling(Scaling.fit);

		bgImage = createBgImage();

		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = ServiceLocator.get().get(TextureAssets.class).get("textures/test2.fnt", BitmapFont.class);

		numberLabel = new Label("1", labelStyle);

		// Add order is draw order: background, then fish, then number. The ghost and dying images
		// are added later, so they draw above all three.
		addActor(bgImage);
		addActor(fishView);
		addActor(numberLabel);
	}

	public void setNumber(int index) {
		numberLabel.setText(String.valueOf(index));
		numberLabel.setVisible(true);
	}

	public void setFishDrawable(AnimatedDrawable drawable) {
		fishView.setDrawable(drawable);
	}

	public void setDimmed(boolean dimmed) {
		this.dimmed = dimmed;

		// Only the fish fades, to 30% opacity; the background and number stay opaque.
		fishView.getColor().a = dimmed ? 0.3f : 1f;
	}

	public void setDying(boolean dying) {
		this.dying = dying;
		TextureAssets textures = ServiceLocator.get().get(TextureAssets.class);
		Skin skin = textures.getSkin();

		if (dying) {
			// Both overlay images are created together on first use and never removed, so
			// dyingImage is non-null whenever ghostImage is. Later calls only toggle their
			// visibility.
			if (ghostImage == null) {
				ghostImage = new Image(textures.getFadeTexture());
				dyingImage = new Image(skin.getDrawable("text_dying"));
				dyingImage.pack();

				ghostImage.setColor(1, 1, 1, 0.5f);
				addActor(ghostImage);
				addActor(dyingImage);
			}

			ghostImage.setVisible(true);
			dyingImage.setVisible(true);

		} else {
			if (ghostImage != null) {
				ghostImage.setVisible(false);
				dyingImage.setVisible(false);
			}
		}
	}

	public void setFishVisible(boolean visible) {
		fishView.setVisible(visible);
	}

	/**
	 * Called from the constructor, so an override runs before any subclass field initialisers.
	 */
	protected Image createBgImage() {
		Skin skin = ServiceLocator.get().get(TextureAssets.class).getSkin();

		Image bgImage = new Image(skin.getRegion("fish_bg_all"));
		bgImage.setScaling(Scaling.fit);
		return bgImage;
	}

	public boolean isDimmed() {
		return dimmed;
	}

	public Label getNumberLabel() {
		return numberLabel;
	}

	@Override
	public float getPrefHeight() {
		if (prefDirty) {
			computePref();
		}

		return prefHeight;
	}

	@Override
	public float getPrefWidth() {
		if (prefDirty) {
			computePref();
		}

		return prefWidth;
	}

	/**
	 * The flag is cleared here, so later getPref calls return the cached values until invalidate
	 * sets it again.
	 */
	protected void computePref() {
		prefDirty = false;

		prefWidth = bgImage.getPrefWidth();
		prefHeight = bgImage.getPrefHeight();
	}

	@Override
	public void invalidate() {
		super.invalidate();

		prefDirty = true;
	}

	@Override
	public void layout() {
		final float width = getWidth();
		final float height = getHeight();

		float bgWidth = bgImage.getPrefWidth();
		float bgHeight = bgImage.getPrefHeight();
		if (width < prefWidth || height < prefHeight) {
			float ratio = ScaleUtil.fitScale(bgWidth, bgHeight, width, height);
			bgWidth = bgWidth * ratio;
			bgHeight = bgHeight * ratio;
		}

		bgImage.setBounds((width - bgWidth) * 0.5f, (height - bgHeight) * 0.5f, bgWidth, bgHeight);

		if (ghostImage != null) {
			// The ghost is inset 3 pixels on each side of the background, and the dying label sits
			// 10 pixels from the top-right corner.
			ghostImage.setBounds(bgImage.getX() + 3, bgImage.getY() + 3, bgImage.getWidth() - 3 * 2, bgImage.getHeight() - 3 * 2);
			dyingImage.setPosition(width - dyingImage.getWidth() - 10, height - dyingImage.getHeight() - 10);
		}

		float fishWidth = fishView.getPrefWidth();
		float fishHeight = fishView.getPrefHeight();
		// The fish may fill at most 80% of the background. For example, a 200x200 background
		// allows a 160x160 box, so a 180x100 fish is scaled by fitScale's ratio for that box,
		// while a 120x100 fish keeps its preferred size.
		if (fishWidth > bgWidth * 0.8f || fishHeight > bgHeight * 0.8f) {
			float ratio = ScaleUtil.fitScale(fishWidth, fishHeight, bgWidth * 0.8f, bgHeight * 0.8f);
			fishWidth = ratio * fishWidth;
			fishHeight = ratio * fishHeight;
		}

		fishView.setBounds((width - fishWidth) * 0.5f, (height - fishHeight) * 0.5f, fishWidth, fishHeight);

		numberLabel.setPosition(width - numberLabel.getWidth() - 5, 0);
	}
}
