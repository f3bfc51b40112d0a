/*
 * Stage for the intro. It adds IntroPanel and a pulsing hint image above it, and holds the two
 * ready flags and the button that the panel, its click listener and its tasks set and show.
 */
package com.jalvaza.lwpgames.fish.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.gamekit.core.ui.BaseStage;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.util.GameHelper;

public class IntroStage extends BaseStage {

	boolean firstPanelReady;
	boolean secondPanelReady;
	private Texture buttonTexture;
	Image button;

	public IntroStage(Viewport viewport, int width, int height,
			SpriteBatch batch, FishGame2 game) {
		super(viewport, width, height, batch);
		addPanel(new IntroPanel(this));
		buttonTexture = GameHelper.loadTexture("textures/text_dianjijinruxiayibu.png");
		button = new Image(buttonTexture);
		button.setSize(300, 52);
		button.setVisible(false);
		// Placed 100 px in from the right edge: x = 1280 - 300 - 100 = 880.
		button.setPosition(1280 -  button.getWidth() -100, 20);
		// Loops forever, dimming to 0.3 alpha and back to 1, half a second each way.
		button.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.3f, 0.5f), Actions.alpha(1f, 0.5f))));
		// Not touchable, so clicks over it reach the intro images beneath.
		button.setTouchable(Touchable.disabled);
		addActor(button);
	}

	@Override
	public void destroy() {
		super.destroy();
		if(buttonTexture != null){
			buttonTexture.dispose();
		}
	}
}
