/*
 * Fetches the shared SoundManager from the ServiceLocator in the constructor, disposes whatever it
 * held and loads FishSounds.primaryFish. Because of this, each new SoundLoader reloads the set.
 * loadSound then looks up a loaded Sound by file name.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.audio.Sound;

public class SoundLoader {
    com.game.core.audio.SoundManager soundManager;

    public SoundLoader() {
        soundManager = com.framework.core.service.ServiceLocator.getInstance().get( com.game.core.audio.SoundManager.class );
        soundManager.dispose();
        soundManager.loadAll( FishSounds.primaryFish );
    }

    public Sound loadSound( String sndFileName ) {
        return soundManager.getSound(sndFileName);
    }
}
