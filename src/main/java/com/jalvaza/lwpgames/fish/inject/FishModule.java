/*
 * Guice module that resolves TextureAssets, AnimationManager and SoundManager through their
 * singleton-scoped caching providers, so each injection returns that provider's cached instance
 * until its reset is called. GameData comes from provideGameData instead.
 */
package com.jalvaza.lwpgames.fish.inject;

import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;

public class FishModule extends AbstractModule {

	@Override
	protected void configure() {
		bind(TextureAssets.class).toProvider(TextureAssetsProvider.class);
		bind(AnimationManager.class).toProvider(AnimationManagerProvider.class);
		bind(SoundManager.class).toProvider(SoundManagerProvider.class);
	}

	/**
	 * The one GameData of the process, the same one GameData.getInstance() returns.
	 */
	@Provides
	GameData provideGameData() {
		return GameData.getInstance();
	}

	
}
