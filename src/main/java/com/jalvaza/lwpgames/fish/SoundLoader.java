package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.audio.Sound;

public class SoundLoader {
    com.b.a.e.a_2 soundManager;

    /**
     * Calls dispose on the shared sound manager before registering FishSounds.primaryFish. Each
     * new SoundLoader repeats this reset.
     */
    public SoundLoader() {
        soundManager = com.b.a.b.a_2.a().a( com.b.a.e.a_2.class );
        soundManager.dispose();
        soundManager.a( FishSounds.primaryFish );
    }

    public Sound loadSound( String sndFileName ) {
        return soundManager.a(sndFileName);
    }
}
