/*
 * Lazily creates one TextureAssets and returns it on each get; reset clears it, so the next get
 * builds a new one.
 */
package com.jalvaza.lwpgames.fish.inject;

import com.jalvaza.lwpgames.fish.TextureAssets;
import com.google.inject.Provider;
import com.google.inject.Singleton;

@Singleton
public class TextureAssetsProvider implements Provider<TextureAssets> {

	TextureAssets instance;
	
	public TextureAssets get() {
		if(instance == null)
			instance = new TextureAssets();
		return instance;
	}
	
	public void reset() {
		instance = null;
	}

}
