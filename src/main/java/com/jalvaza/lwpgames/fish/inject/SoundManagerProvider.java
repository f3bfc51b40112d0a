package com.jalvaza.lwpgames.fish.inject;

import com.jalvaza.lwpgames.fish.SoundManager;
import com.google.a.af;
import com.google.a.v;

@af
public class SoundManagerProvider implements v {

	SoundManager instance;

	/**
	 * The first call creates the manager; later calls return the same one until reset.
	 */
	public SoundManager get() {
		if(instance == null)
			instance = new SoundManager();
		return instance;
	}

	public void reset() {
		instance = null;
	}

	@Override
	public Object c() {
		return get();
	}

}
