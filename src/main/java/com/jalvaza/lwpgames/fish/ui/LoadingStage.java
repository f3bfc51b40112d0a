/*
 * Drives asset loading from the frame loop. Each act advances the game's TextureAssets, updating
 * the panel's percentage while loading continues and calling startGame once update reports
 * completion.
 */
package com.jalvaza.lwpgames.fish.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.gamekit.core.ui.BaseStage;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.TextureAssets;

/**
 * ui stage for loading screen.
 * 
 */
public class LoadingStage extends BaseStage {

	private LoadingPanel loadingPanel;
	private TextureAssets loader;
	private FishGame2 game;

	public LoadingStage(Viewport viewport, int width, int height,
			SpriteBatch batch, FishGame2 game) {
		super(viewport, width, height, batch);
		this.game = game;
		this.loader = game.getResourceLoader();
		loadingPanel = new LoadingPanel(this, this);
		addPanel(loadingPanel);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Progress is shown only while update returns false; any act in which it returns true
		// calls startGame instead.
		if (!loader.update()) {
			loadingPanel.setProgress(loader.getProgress());
		} else {
			game.startGame();
		}
	}

	@Override
	public void onShow() {
		super.onShow();
	}
}
