package com.jalvaza.lwpgames.fish.inject;

import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.google.a.a_2;

public class FishModule extends a_2 {

	@Override
	protected void a() {
		// Each type is bound to its own provider class, which builds its instance lazily.
		a(TextureAssets.class).a(TextureAssetsProvider.class);
		a(AnimationManager.class).a(AnimationManagerProvider.class);
		a(SoundManager.class).a(SoundManagerProvider.class);
	}

	
}
