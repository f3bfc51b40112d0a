package com.jalvaza.lwpgames.fish.inject;

import com.jalvaza.lwpgames.fish.AnimationManager;
import com.google.a.af;
import com.google.a.v;

@af
public class AnimationManagerProvider implements v{

	AnimationManager instance;

	public AnimationManager get() {
		if(instance == null)
			instance = new AnimationManager();
		return instance;
	}

	/**
	 * After reset, the next get or c call builds a new manager.
	 */
	public void reset() {
		instance = null;
	}

	@Override
	public Object c() {
		return get();
	}

	
}
