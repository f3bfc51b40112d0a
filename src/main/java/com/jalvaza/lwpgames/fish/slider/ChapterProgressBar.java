/*
 * Draws a track from a left cap, a middle image and a right cap, then draws a point sprite over it
 * whose position along the middle image follows progress. A SliderDragListener is registered on
 * the group.
 */
package com.jalvaza.lwpgames.fish.slider;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.framework.core.service.ServiceLocator;

public class ChapterProgressBar extends HorizontalGroup {
	float progress;

	Image midImage;
	Sprite pointSprite;
	ChapterScrollPane scrollPane;
	private DragListener dragListener = new SliderDragListener(this);

	public ChapterProgressBar(ChapterScrollPane scrollPane) {
		this.scrollPane = scrollPane;

		Skin skin = ServiceLocator.get().get(TextureAssets.class).getSkin();

		addActor(new Image(skin.getDrawable("bar_point_bg_l")));

		midImage = new Image(skin.getDrawable("bar_point_bg_m"));
		addActor(midImage);

		addActor(new Image(skin.getDrawable("bar_point_bg_r")));

		pointSprite = skin.getSprite("bar_point");

		addListener(dragListener);
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		float h = getHeight();
		// The square point is as tall as the bar and shifted left by h/2, so progress 0 centres it
		// on the middle image's left edge and 1 on its right edge. For example, a middle image at
		// 20 that is 200 wide, with progress 0.5, puts the centre 120 from the bar's left.
		pointSprite.setBounds(getX() + midImage.getX() - h / 2 + progress * midImage.getWidth(), getY() + 4, h, h);
		pointSprite.draw(batch);
	}
}
