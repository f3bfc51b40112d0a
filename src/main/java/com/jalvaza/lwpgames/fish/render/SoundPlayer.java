/*
 * Loads each sound listed in FishSounds.secondaryFish, keyed by its name, and plays them by name
 * at one volume read from Settings at construction.
 */
package com.jalvaza.lwpgames.fish.render;

import com.game.core.audio.SoundDescriptor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.jalvaza.lwpgames.fish.FishSounds;
import com.jalvaza.lwpgames.fish.Settings;
import com.jalvaza.lwpgames.fish.WallpaperGame;

import java.util.HashMap;

public class SoundPlayer {
    private boolean enabled = true;
    private HashMap<String, Sound> sounds = new HashMap<String, Sound>();
    private WallpaperGame world;
    private float volume;

    public SoundPlayer(WallpaperGame w) {
        this.world = w;
        for (SoundDescriptor sd : FishSounds.secondaryFish) {
            // A later descriptor with a name already in the map replaces the earlier entry.
            sounds.put(sd.getName(), Gdx.audio.newSound(Gdx.files.internal(sd
                    .getPath())));
        }
        // 声音大小
        volume = Settings.getSoundVolume();
    }

    public void play(String name) {
        // Nothing plays while the game's UI is hidden, and names with no loaded sound are ignored.
        if (enabled && world.isUiVisible()) {
            Sound sound = sounds.get(name);
            if (sound != null) {
                sound.play(volume);
            }
        }
    }

}
