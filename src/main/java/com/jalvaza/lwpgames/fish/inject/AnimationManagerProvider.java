package com.jalvaza.lwpgames.fish.inject;

import com.jalvaza.lwpgames.fish.AnimationManager;
import com.google.inject.Provider;
import com.google.inject.Singleton;

@Singleton
public class AnimationManagerProvider implements Provider<AnimationManager> {

	AnimationManager instance;

	public AnimationManager get() {
		if(instance == null)
			instance = new AnimationManager();
		return instance;
	}

	/**
	 * After reset, the next get call builds a new manager.
	 */
	public void reset() {
		instance = null;
	}

	
}
