/*
 * Lazily creates one SoundManager and returns it on each get; reset clears it, so the next get
 * builds a new one.
 */
package com.jalvaza.lwpgames.fish.inject;

import com.jalvaza.lwpgames.fish.SoundManager;
import com.google.inject.Provider;
import com.google.inject.Singleton;

@Singleton
public class SoundManagerProvider implements Provider<SoundManager> {

	SoundManager instance;

	public SoundManager get() {
		if(instance == null)
			instance = new SoundManager();
		return instance;
	}

	public void reset() {
		instance = null;
	}

}
