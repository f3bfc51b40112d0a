/*
 * Plays sound effects by alias and manages the looping music tracks. The constructor registers one
 * NamedSound handle per alias from FishSounds.primaryFish, opens the looping background track, and
 * reads both volumes from Settings. The handles receive actual Sound objects only once
 * setSoundSource is called. Battle and swipe music are created on their first play, stopping the
 * background track. Their stop methods release them and restart the background track. Volume
 * setters clamp to the range 0 to 1 and persist the result.
 */
package com.jalvaza.lwpgames.fish;

import com.game.core.audio.SoundDescriptor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Sound manager that plays and stops sound effects and music.
 */
@com.google.inject.Singleton
public class SoundManager {
    /**
     * Internal sound preferences
     */
    private boolean sfxEnabled = true;
    private boolean musicEnabled = true;
    /**
     * Preferences of sound volume
     */
    private float sfxVolume;
    private float musicVolume;
    /**
     * HashMap of internal sounds
     */
    private HashMap<String, SoundHandle> sounds;

    /**
     * Sound provider.
     */
    SoundLoader soundSource;

    /**
     * Background music.
     */
    private Music backgroundMusic;

    private Music battleMusic;
    private Music swipeMusic;

    public SoundManager() {
        sounds = new HashMap<String, SoundHandle>();
        // Each alias becomes a map key, so if an alias repeats, the later descriptor replaces the
        // earlier one.
        Iterator<SoundDescriptor> it = FishSounds.primaryFish.iterator();
        SoundDescriptor sound;
        while (it.hasNext()) {
            sound = it.next();
            sounds.put(sound.getAlias(), new NamedSound(sound.getAlias(), sound.getPath()));
        }
        //初始化背景音乐
        FileHandle music = Gdx.files.internal("sounds/background_music.mp3");
        // Gdx.audio.newMusic streams from the internal file. Because it runs in the constructor,
        // libGDX audio has to be ready before this singleton is created.
        backgroundMusic = Gdx.audio.newMusic(music);
        backgroundMusic.setLooping(true);
        //音量
        sfxVolume = Settings.getSoundVolume();
        musicVolume = Settings.getMusicVolume();
    }

    /**
     * Disposes all resources allocated by sound assets.
     */
    public void dispose() {
        // Clearing the loader has no effect on sounds already handed to the handles; those are
        // released by the loop below.
        soundSource = null;
        for (SoundHandle sound : sounds.values()) {
            if (sound != null) {
                sound.dispose();
            }
        }
        // Battle and swipe music are set to null after being released, so a later play call would
        // build new instances from their files.
        if (battleMusic != null) {
            battleMusic.stop();
            battleMusic.dispose();
            battleMusic = null;
        }
        if (swipeMusic != null) {
            swipeMusic.stop();
            swipeMusic.dispose();
            swipeMusic = null;
        }
        backgroundMusic.stop();
        backgroundMusic.dispose();
    }

    public void setSfxVolume(float sfxVolume) {
        // Clamping examples: 1.3 becomes 1.0 and -0.2 becomes 0.0, and the clamped value is what
        // gets stored. The new volume applies to the next playSfx call.
        this.sfxVolume = MathUtils.clamp(sfxVolume, 0.0f, 1.0f);
        Settings.setSoundVolume(this.sfxVolume);
    }

    public void setSoundSource(SoundLoader source) {
        soundSource = source;
        // after setting a sound source, we load previously
        // registered sound requests.
        for (SoundHandle uSound : sounds.values()) {
            // source must not be null, or this line throws. A handle for which the loader returns
            // null keeps whatever sound it already had.
            Sound sound = soundSource.loadSound(uSound.getName());
            if (sound != null) {
                uSound.setSound(sound);
            }
        }
    }

    public void playSfx(String sfx) {
        // When sfx are disabled, or the alias was never registered, the call does nothing.
        if (sfxEnabled) {
            SoundHandle sound = sounds.get(sfx);
            if (sound != null) {
                sound.play(sfxVolume);
            }
        }
    }

    public void setMusicEnabled(boolean enabled) {
        this.musicEnabled = enabled;
    }

    public void playClickSfx() {
        if (sfxEnabled) {
            // Plays nothing unless "sfx01.ogg" was registered from FishSounds.primaryFish.
            SoundHandle sound = sounds.get("sfx01.ogg");
            if (sound != null) {
                sound.play(sfxVolume);
            }
        }
    }

    public void setMusicVolume(float musicVolume) {
        this.musicVolume = MathUtils.clamp(musicVolume, 0.0f, 1.0f);
        Settings.setMusicVolume(this.musicVolume);
        // Only the background track changes volume right away. Battle and swipe music pick up the
        // new value the next time they start.
        backgroundMusic.setVolume(this.musicVolume);
    }

    /**
     * @param sfx sound file name
     */
    public void stopSfx(String sfx) {
        SoundHandle sound = sounds.get(sfx);
        if (sound != null) {
            sound.stop();
        }
    }

    public void setSfxEnabled(boolean enabled) {
        boolean changed = false;
        // Only a real change has side effects. For example, going from true to false stops the
        // background music, and calling false again does nothing. Turning sfx back on starts the
        // background music only if musicEnabled is also true.
        if (sfxEnabled != enabled) {
            changed = true;
        }
        sfxEnabled = enabled;
        if (changed) {
            if (sfxEnabled) {
                playBackground();
            } else {
                stopBackground();
            }
        }
    }

    public void pauseBackground() {
        // pause keeps the playback position, so resumeBackground continues from the same point;
        // stopBackground resets to the start.
        if (backgroundMusic.isPlaying()) {
            backgroundMusic.pause();
        }
    }

    public void resumeBackground() {
        // Unlike playBackground, this does not reapply musicVolume before playing.
        if (musicEnabled && !backgroundMusic.isPlaying()) {
            backgroundMusic.play();
        }
    }

    public void playBackground() {
        if (musicEnabled && !backgroundMusic.isPlaying()) {
            backgroundMusic.setVolume(musicVolume);
            backgroundMusic.play();
        }
    }

    public void playBattleMusic() {
        if (musicEnabled) {
            // Created on first use and kept until stopBattleMusic releases it, so later calls
            // reuse the same instance.
            if (battleMusic == null) {
                battleMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/battle_bgm.ogg"));
                battleMusic.setLooping(true);
            }
            // The background track is stopped, not paused, so it restarts from the beginning once
            // battle music ends.
            stopBackground();
            battleMusic.setVolume(musicVolume);
            battleMusic.play();
        }
    }

    public void playSwipeMusic() {
        if (musicEnabled) {
            if (swipeMusic == null) {
                swipeMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/swipe_game_bg.ogg"));
                swipeMusic.setLooping(true);
            }
            stopBackground();
            swipeMusic.setVolume(musicVolume);
            swipeMusic.play();
        }
    }

    public void stopBattleMusic() {
        if (battleMusic != null) {
            // stop is called only while the track is playing. Release and clearing happen in
            // either case, so the next playBattleMusic loads the file again.
            if (battleMusic.isPlaying())
            battleMusic.stop();
            battleMusic.dispose();
            battleMusic = null;
        }
        // The background track is restarted only if music is enabled and it is not already
        // playing, which avoids a second play call.
        if (musicEnabled && !backgroundMusic.isPlaying()){
            backgroundMusic.play();
        }
    }

    public void stopSwipeMusic() {
        if (swipeMusic != null) {
            if (swipeMusic.isPlaying())
                swipeMusic.stop();
            swipeMusic.dispose();
            swipeMusic = null;
        }
        if (musicEnabled && !backgroundMusic.isPlaying()){
            backgroundMusic.play();
        }
    }
    public void stopBackground() {
        // No check on its state: calling this on a track that is already stopped or paused just
        // leaves it stopped at the start.
        backgroundMusic.stop();
    }
}
