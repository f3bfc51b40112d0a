package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.engine.core.scene.BaseGroup;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.Processor;
import com.jalvaza.lwpgames.fish.ui.GameStage;

/**
 * Draws the aquarium between the background and the HUD: in the stage's draw pass it runs the
 * world's rendering systems (the game's scene actors). The game loop is locked meanwhile, so the
 * world does not change under them, and the stage's batch is ended because those systems draw
 * with their own.
 */
public class HudLayer extends BaseGroup {
	private final GameStage stage;

	public HudLayer(GameStage stage) {
		this.stage = stage;
		setSize(stage.getWidth(), stage.getHeight());
		// Touches on the tank go to the input systems, not to this layer.
		setTouchable(Touchable.disabled);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Empty until the game has set up the scene.
		Array<Processor> processors = stage.getGame().getSceneActors();
		if (processors.size == 0) {
			return;
		}
		FishGameLoop loop = stage.getGame().getGameFlow();
		batch.end();
		loop.lock();
		try {
			for (int i = 0, n = processors.size; i < n; i++) {
				processors.get(i).process();
			}
		} finally {
			loop.unlock();
		}
		batch.begin();
	}
}
