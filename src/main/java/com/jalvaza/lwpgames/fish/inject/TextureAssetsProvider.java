package com.jalvaza.lwpgames.fish.inject;

import com.jalvaza.lwpgames.fish.TextureAssets;
import com.google.a.af;
import com.google.a.v;

@af
public class TextureAssetsProvider implements v{

	TextureAssets instance;
	
	/**
	 * Creates the assets on the first call and returns that same object until reset.
	 */
	public TextureAssets get() {
		if(instance == null)
			instance = new TextureAssets();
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
