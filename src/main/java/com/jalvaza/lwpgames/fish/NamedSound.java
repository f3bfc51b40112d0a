/*
 * Named wrapper around a libGDX Sound. The Sound is attached later through setSound, and dispose,
 * play and stop do nothing while it is null. Play is also skipped while FishGame2's instance is
 * missing or paused.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.audio.Sound;

public class NamedSound implements SoundHandle {
    private final String path;
    private final String name;
    public Sound sound;

    public NamedSound(String name, String path) {
        this.path = path;
        this.name = name;
    }

    @Override
    public void dispose() {
        if (sound != null) {
            sound.dispose();
            // Clearing the reference makes a second dispose, and any later play or stop, do
            // nothing.
            sound = null;
        }
    }

    @Override
    public void play(float volume) {
        if (sound != null && FishGame2.instance != null && !FishGame2.instance.isPaused()) {
            sound.play(volume);
        }
    }

    @Override
    public void setSound(Sound sound) {
        this.sound = sound;
    }

    @Override
    public void stop() {
        if (sound != null) {
            sound.stop();
        }
    }

    @Override
    public String getName() {
        return name;
    }

}
