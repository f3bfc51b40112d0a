/*
 * Runs once the first intro panel has finished sliding in. It loads the four second-panel textures
 * and wraps them in images that share the panel's click listener, but does not add them yet,
 * because slideOut does that.
 */
package com.jalvaza.lwpgames.fish.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalvaza.lwpgames.fish.util.GameHelper;

class IntroLoader implements Runnable {
	
	final IntroPanel panel;
	
	IntroLoader(IntroPanel panel){
		this.panel = panel;
	}
	
	public void run() {
		panel.texture5 = GameHelper
				.loadTexture("intro/e5.png");
		panel.texture6 = GameHelper
				.loadTexture("intro/e6.png");
		panel.texture7 = GameHelper
				.loadTexture("intro/e7.png");
		panel.texture8 = GameHelper
				.loadTexture("intro/VS.png");
		panel.image5 = new Image(panel.texture5);
		panel.image6 = new Image(panel.texture6);
		panel.image7 = new Image(panel.texture7);
		panel.image8 = new Image(panel.texture8);
		panel.image5.addListener(panel.clickListener);
		panel.image6.addListener(panel.clickListener);
		panel.image7.addListener(panel.clickListener);
		panel.image8.addListener(panel.clickListener);
		// Only now may clicks advance the intro, since slideOut needs image5 to image8.
		panel.owner.firstPanelReady = true;
		panel.owner.button.setVisible(true);
		// After 10 seconds the intro advances by itself; a click clears image3's actions first,
		// which cancels this.
		panel.image3.addAction(Actions.delay(10, Actions.run(new HideIntroTask(this))));
	}
}
