/*
 * Handles clicks on a ChapterCard's level buttons. The listener's actor is cast to LevelButton,
 * and only when the button is unlocked does a sound play and event 1008 get posted with the
 * button's Mission.
 */
package com.jalvaza.lwpgames.fish.slider;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.config.Mission;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

class FishClickListener extends ClickListener {
	final ChapterCard card;

	FishClickListener (ChapterCard card) {
		this.card = card;
	}

	@Override
	public void clicked (InputEvent event, float x, float y) {
		LevelButton btn = (LevelButton)event.getListenerActor();
		
		if(!btn.isLocked()) {
			Mission mission = (Mission)btn.getUserObject();	
			ServiceLocator.get().get(SoundManager.class).playSfx("sfx01.ogg");
			ServiceLocator.get().get(EventBus.class).post(1008, mission);
		}
	}
}
