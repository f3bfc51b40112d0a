/*
 * Click handler shared by every intro image: it advances whichever part IntroStage marks ready.
 */
package com.jalvaza.lwpgames.fish.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class IntroClickListener extends ClickListener {
	
	final IntroPanel owner;
	
	IntroClickListener(IntroPanel panel){
		owner = panel;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if(owner.owner.firstPanelReady){
			// Cancels the pending timed slide-out before running it now.
			owner.image3.clearActions();
			owner.slideOut();
		}
		if(owner.owner.secondPanelReady){
			owner.image7.clearActions();
			owner.fadeOut();
		}
	}
	
}
