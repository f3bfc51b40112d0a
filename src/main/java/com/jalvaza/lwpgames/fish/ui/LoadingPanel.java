/*
 * Fills its stage with a table whose background is loading_bg.jpg and whose centred label shows
 * progress as a percentage; the panel loads and later disposes the texture and font it owns.
 */
package com.jalvaza.lwpgames.fish.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.engine.framework.ui.BasePanel;
import com.gamekit.core.ui.BaseStage;
import com.jalvaza.lwpgames.fish.util.GameHelper;

/**
 * Loading panel that shows the progress as a percentage.
 * 
 */
class LoadingPanel extends BasePanel {
	final LoadingStage owner;
	Table table;
	Texture background;
	BitmapFont font;
	Label label;

	public LoadingPanel(LoadingStage owner, BaseStage stage) {
		super();
		this.owner = owner;

		setSize(stage.getWidth(), stage.getHeight());

		table = new Table();
		table.setFillParent(true);

		background = GameHelper.loadTexture("loading_bg.jpg");
		table.setBackground(new TextureRegionDrawable(new TextureRegion(
				background)));

		font = new BitmapFont(Gdx.files.internal("textures/num_font1.fnt"));
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = font;
		label = new Label("0%", style);
		// expand gives the label's cell the whole table, so center places the label mid-screen.
		table.add(label).expand().center();
		addActor(table);

	}

	@Override
	public void destroy() {
		super.destroy();
		font.dispose();
		background.dispose();
	}

	public void setProgress(float progress) {
		// The fraction is truncated, not rounded: 0.456 gives 45.6, which is cast to 45 and shown
		// as "45%"; 1.0 shows "100%".
		label.setText((int) (progress * 100) + "%");
	}

}
